/*
 * When a follow-approval load completes, rebuilds the picker fragment's lists and then refreshes
 * its adapter, whatever the error or result. The rebuild comes first so the adapter redraws from
 * the new lists.
 */
package net.alvatro.circle.ui.parent;

import java.util.List;

import net.alvatro.circle.api.ApiException;
import net.alvatro.circle.model.FollowApproval;
import net.alvatro.circle.model.ListCallback;

class ReloadCallback implements ListCallback<FollowApproval> {
    final ChildPickerFragment fragment;

    ReloadCallback(ChildPickerFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onResult(ApiException e, List<FollowApproval> followApprovals) {
        this.fragment.reloadList();
        this.fragment.adapter.notifyDataSetChanged();
    }
}
