/*
 * Builds the child picker's sectioned user list from the fragment's studentList, groupList and
 * otherList. Each non-empty list adds a header row followed by its users; an empty list adds
 * nothing. Section sizes are recomputed from the lists on every call, so getCount, getItemViewType
 * and getRecord agree after the fragment swaps its lists and notifies. Header rows show the
 * matching headerTitles entry, and user rows show avatar and name and open that user's records on
 * click.
 */
package net.alvatro.circle.ui.parent;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import net.alvatro.circle.R;
import net.alvatro.circle.model.User;
import net.alvatro.circle.util.MediaUtils;

class SectionedRecordAdapter extends BaseAdapter {
    final ChildPickerFragment fragment;
    private Context context;

    public SectionedRecordAdapter(ChildPickerFragment fragment1, Context ctx) {
        super();
        this.fragment = fragment1;
        this.context = ctx;
    }

    private int getSectionZeroSize() {
        // A non-empty list counts its users plus one header: 3 students give 4 rows, none give 0.
        return MediaUtils.listSize(fragment.studentList) > 0 ? MediaUtils.listSize(fragment.studentList) + 1 : 0;
    }

    private int getSectionOneSize() {
        return MediaUtils.listSize(fragment.groupList) > 0 ? MediaUtils.listSize(fragment.groupList) + 1 : 0;
    }

    private int getSectionTwoSize() {
        return MediaUtils.listSize(fragment.otherList) > 0 ? MediaUtils.listSize(fragment.otherList) + 1 : 0;
    }

    public User getRecord(int position) {
        // Header positions match no case in the switch and return null.
        User record = null;
        switch (getItemViewType(position)) {
            case 0:
                // Subtracting 1 skips the header at position 0.
                record = fragment.studentList.get(position - 1);
                break;
            case 1:
                // Skips all of section 0 plus this section's own header.
                record = fragment.groupList.get(position - this.getSectionZeroSize() - 1);
                break;
            case 2:
                // Skips sections 0 and 1 plus this section's header.
                record = fragment.otherList.get(position - this.getSectionZeroSize() - this.getSectionOneSize() - 1);
                break;
        }
        return record;
    }

    @Override
    public int getCount() {
        return getSectionZeroSize() + getSectionOneSize() + getSectionTwoSize();
    }

    @Override
    public Object getItem(int position) {
        return this.getRecord(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    // 3 marks a section header row; 0..2 are rows of the matching section
    @Override
    public int getItemViewType(int position) {
        int rs;
        int sec0 = this.getSectionZeroSize();
        int sec1 = this.getSectionOneSize();
        int sec2 = this.getSectionTwoSize();
        // With 2 students, no groups and 3 others, the sizes are 3, 0 and 4. Position 0 is a
        // header and 1 to 2 are type 0. Position 3 is a header and 4 to 6 are type 2.
        if (position < sec0) {
            rs = (position == 0) ? 3 : 0;
        } else if (position < sec0 + sec1) {
            rs = (position == sec0) ? 3 : 1;
        } else if (position < sec1 + sec2 + sec0) {
            rs = (position == sec0 + sec1) ? 3 : 2;
        } else {
            // Positions past the last section are reported as headers.
            rs = 3;
        }
        return rs;
    }

    @Override
    public int getViewTypeCount() {
        return 4;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (this.getItemViewType(position) == 3) {
            View headerView = view;
            if (view == null) {
                // The header layout's root must be a TextView, since it is cast directly below.
                headerView = android.view.View.inflate(context, R.layout.item_section_header, null);
            }
            // The title is picked by the section range the position falls in.
            if (position < getSectionZeroSize()) {
                ((TextView) headerView).setText(fragment.headerTitles[0]);
            } else if (position < this.getSectionZeroSize() + this.getSectionOneSize()) {
                ((TextView) headerView).setText(fragment.headerTitles[1]);
            } else {
                ((TextView) headerView).setText(fragment.headerTitles[2]);
            }
            return headerView;
        } else {
            RecordViewHolder recordViewHolder;
            View recordView = view;
            if (view == null) {
                recordView = android.view.View.inflate(context, R.layout.item_user_achievements, null);
                // A new row gets a holder stored in its tag, and recycled rows reuse it. The list
                // passes back only views of the same type, so the tag is a holder here.
                recordViewHolder = new RecordViewHolder(this, recordView);
                recordView.setTag(recordViewHolder);
            } else {
                recordViewHolder = (RecordViewHolder) recordView.getTag();
            }
            User record = getRecord(position);
            MediaUtils.loadImageWithPlaceholder(recordViewHolder.avatarView, record.getAvatarUrl(), R.drawable.img_student_default_avatar);
            // Users of type 2 get the parent label formatted with their name; all others show
            // their display name.
            if (record.getUserType() == 2) {
                recordViewHolder.nameView.setText(fragment.getString(R.string.label_parent_title, record.getName()));
            } else {
                recordViewHolder.nameView.setText(record.getDisplayName());
            }
            // A new listener is set on each bind, so a recycled row opens the user it currently
            // shows.
            recordView.setOnClickListener(new UserRecordsClickListener(this, record));
            return recordView;
        }
    }
}
