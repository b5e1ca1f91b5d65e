/*
 * Caches the child views of one user row so SectionedRecordAdapter can rebind a recycled row
 * without repeating the lookups; the adapter stores it as the row's tag.
 */
package net.alvatro.circle.ui.parent;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import net.alvatro.circle.R;

class RecordViewHolder {
    ImageView avatarView;
    View dividerView;
    GridView gridView;
    ImageView arrowView;
    TextView nameView;
    TextView detailView;
    TextView countView;
    final SectionedRecordAdapter adapter;

    /**
     * Each lookup yields null if the inflated layout has no view with that ID.
     */
    public RecordViewHolder(SectionedRecordAdapter adapter1, View convertView) {
        super();
        this.adapter = adapter1;
        this.avatarView = (ImageView) convertView.findViewById(R.id.img_avatar);
        this.nameView = (TextView) convertView.findViewById(R.id.name_label);
        this.detailView = (TextView) convertView.findViewById(R.id.detail_label);
        this.gridView = (GridView) convertView.findViewById(R.id.grid_images);
        this.dividerView = convertView.findViewById(R.id.record_divider);
        this.arrowView = (ImageView) convertView.findViewById(R.id.img_arrow);
        this.countView = (TextView) convertView.findViewById(R.id.image_count_label);
    }
}
