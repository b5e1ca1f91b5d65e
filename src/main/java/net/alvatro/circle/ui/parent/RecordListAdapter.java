/*
 * Turns the fragment's achievement list into rows: headerCount invite-guide rows come first, then
 * one row per record, then a load-more footer while fragment.hasMore is true. Header rows launch
 * invites or dismiss the guide. The footer hands its label and spinner to the fragment and starts
 * loading when clicked. clearHeaders removes the guide while the list is showing.
 */
package net.alvatro.circle.ui.parent;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import net.alvatro.circle.R;
import net.alvatro.circle.model.Activity2;
import net.alvatro.circle.model.JsonEntity;
import net.alvatro.circle.util.MediaUtils;

public class RecordListAdapter extends BaseAdapter {
    final ParentAchievementListFragment fragment;
    /**
     * Number of leading guide rows, read from the fragment at construction; every record index is
     * shifted by it.
     */
    private int headerCount = 0;

    public RecordListAdapter(ParentAchievementListFragment fragment) {
        this.fragment = fragment;
        this.headerCount = fragment.getInviteGuideState();
    }

    public JsonEntity getRecord(int position) {
        // Position minus headerCount: with one header, position 3 maps to achievement 2.
        return fragment.achievements.get(position - headerCount);
    }

    public void clearHeaders() {
        headerCount = 0;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // 5 records, more available and one header give 7 rows.
        return MediaUtils.listSize(fragment.achievements) + (fragment.hasMore ? 1 : 0) + headerCount;
    }

    @Override
    public Object getItem(int position) {
        return getRecord(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private View getRecordView(int position, View view) {
        Activity2 activity2 = (Activity2) getRecord(position);
        return fragment.bindItemView(activity2, view);
    }

    // 2: invite guide header, 1: load-more footer, 0: record row
    @Override
    public int getItemViewType(int position) {
        if (position < headerCount) {
            return 2;
        } else {
            // With 7 rows and hasMore set, position 6 is the footer; without hasMore it is a
            // record.
            return (fragment.hasMore && position == getCount() - 1) ? 1 : 0;
        }
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        View result;
        int viewType = getItemViewType(position);
        if (viewType == 0) {
            result = getRecordView(position, view);
        } else if (viewType == 2) {
            // The header is inflated anew on every bind rather than reusing the recycled view.
            result = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.header_invite_guide, null);
            result.setOnClickListener(new InviteFriendClickListener(this));
            View closeButton = result.findViewById(R.id.btn_close);
            // The close button is hidden while there are no achievements, so the guide cannot be
            // dismissed from an empty list.
            if (fragment.isAchievementsEmpty()) {
                closeButton.setVisibility(View.GONE);
            } else {
                closeButton.setVisibility(View.VISIBLE);
                closeButton.setOnClickListener(new InviteGuideDismissListener(this));
            }
        } else if (viewType == 1) {
            result = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.item_suggest_spinner, viewGroup, false);
            // Each footer bind overwrites the fragment's emptyView and loadingView with this row's
            // views.
            fragment.emptyView = (TextView) result.findViewById(R.id.suggest_label);
            fragment.loadingView = (ProgressBar) result.findViewById(R.id.suggest_loading);
            fragment.emptyView.setOnClickListener(new LoadMoreClickListener(this));
        } else {
            result = new View(fragment.getActivity());
        }
        return result;
    }
}
