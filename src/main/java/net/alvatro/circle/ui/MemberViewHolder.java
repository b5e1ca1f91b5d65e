/*
 * Shows one group's name and avatar as a row in the timeline list.
 */
package net.alvatro.circle.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import net.alvatro.circle.R;
import net.alvatro.circle.util.MediaUtils;

class MemberViewHolder extends RecyclerView.ViewHolder {
    final FamilyTimelineFragment adapter;

    private TextView nameText;
    private ImageView avatarImage;

    public MemberViewHolder(FamilyTimelineFragment adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        nameText = (TextView) itemView.findViewById(R.id.nameText);
        avatarImage = (ImageView) itemView.findViewById(R.id.avatarImage);
    }

    public void bind(ClassGroupData data) {
        // Both values come from groupInfo's "name" and "avatar" keys; the class placeholder
        // drawable is passed as the default image.
        nameText.setText(data.groupInfo.getString("name"));
        MediaUtils.loadImageWithDefault(avatarImage,
            data.groupInfo.getString("avatar"), R.drawable.ic_class_picture_placeholder);
    }
}
