/*
 * Holds the icon, title and detail views of one contact row, looked up once when the row is
 * inflated so ContactAdapter can rebind recycled rows without searching again.
 */
package net.alvatro.circle.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import net.alvatro.circle.R;

class ContactViewHolder {
    final ContactAdapter adapter;
    ImageView iconView;
    TextView titleView;
    TextView detailView;

    public ContactViewHolder(ContactAdapter adapter, View view) {
        this.adapter = adapter;
        iconView = (ImageView) view.findViewById(R.id.imageIcon);
        titleView = (TextView) view.findViewById(R.id.textTitle);
        detailView = (TextView) view.findViewById(R.id.textDetail);
    }

}
