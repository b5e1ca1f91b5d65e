/*
 * Handles a pick in RecordDetailActivity's class picker. It closes the picker, makes the picked
 * class the issuer and shows that class's avatar, with the default avatar as placeholder.
 */
package net.alvatro.circle.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import net.alvatro.circle.R;
import net.alvatro.circle.model.User;
import net.alvatro.circle.util.MediaUtils;

class RecordDetailItemClickListener implements AdapterView.OnItemClickListener {
    final RecordDetailActivity activity;

    RecordDetailItemClickListener(RecordDetailActivity activity) {
        super();
        this.activity = activity;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.classPicker.dismiss();
        // The User comes from the cell's tag, which ClassGridAdapter sets; the position and id
        // arguments are not used.
        activity.issuer = (User) view.getTag();
        MediaUtils.loadImageWithPlaceholder((ImageView) activity.findViewById(R.id.avatar),
                activity.issuer.getAvatarUrl(), R.drawable.ic_avatar);
    }
}
