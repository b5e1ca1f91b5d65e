/*
 * Applies the result of a remove-members request in RemoveClassMemberActivity. The loading dialog
 * closes first, and any error is shown. On success, a result code is set, the removed ids are
 * dropped from both members and candidates, every checked position is unchecked, and the member
 * adapter is refreshed.
 */
package net.alvatro.circle.ui;

import android.app.Activity;
import android.util.SparseBooleanArray;

import net.alvatro.circle.api.ApiCallback;
import net.alvatro.circle.api.ApiException;
import net.alvatro.circle.api.ApiRequest;
import net.alvatro.circle.model.JsonEntity;
import net.alvatro.circle.model.User;
import net.alvatro.circle.util.ErrorHandler;

import java.util.List;

class RemoveMemberCallback implements ApiCallback {
    /**
     * Integer ids narrowed from the checked long ids by RemoveMemberClickListener.
     */
    final List ids;
    final RemoveMemberClickListener parent;

    RemoveMemberCallback(RemoveMemberClickListener parent, List ids) {
        super();
        this.parent = parent;
        this.ids = ids;
    }


    @Override
    public void onComplete(ApiRequest request, ApiException e, JsonEntity response) {
        parent.activity.dismissLoading();
        if (e != null) {
            ErrorHandler.handleApiError(parent.activity, e);
        } else {
            // A custom result code one above RESULT_FIRST_USER, returned to whatever started the
            // activity.
            parent.activity.setResult(Activity.RESULT_FIRST_USER + 1);

            int len = parent.activity.members.size();
            // Removing at index i shifts the rest left, so i and len step back to recheck the same
            // index; with members [A, B, C] and A and B removed, i=0 drops A, recheck at 0 drops
            // B, then C stays.
            for (int i = 0; i < len; i++) {
                if (ids.contains(((User) parent.activity.members.get(i)).getId())) {
                    parent.activity.members.remove(i);
                    len--;
                    i--;
                }
            }

            // Checks are cleared by position after the list has shrunk, covering every position up
            // to the adapter's current count.
            SparseBooleanArray positions = parent.activity.memberList.getCheckedItemPositions();
            for (int i = 0; i < parent.activity.memberAdapter.getCount(); i++) {
                if (positions.get(i)) {
                    parent.activity.memberList.setItemChecked(i, false);
                }
            }

            // The same backward-stepping removal as above, applied to the candidates list.
            len = parent.activity.candidates.size();
            for (int i = 0; i < len; i++) {
                if (ids.contains(((User) parent.activity.candidates.get(i)).getId())) {
                    parent.activity.candidates.remove(i);
                    len--;
                    i--;
                }
            }

            // Only the member adapter is notified; candidates is edited in place without a redraw
            // here.
            parent.activity.memberAdapter.notifyDataSetChanged();
        }
    }
}
