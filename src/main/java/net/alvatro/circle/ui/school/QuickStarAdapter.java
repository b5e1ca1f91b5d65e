/*
 * Grid adapter over QuickStarActivity.templates. It shows each template, then one add cell, then
 * blank filler cells so the count is a multiple of three. Template cells carry their template as
 * tag and the add cell carries a null tag. Every non-blank cell sends taps to the activity through
 * ItemClickListener.
 */
package net.alvatro.circle.ui.school;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import net.alvatro.circle.R;
import net.alvatro.circle.model.AchievementTemplate;
import net.alvatro.circle.util.MediaUtils;

class QuickStarAdapter extends ArrayAdapter<AchievementTemplate> {
    final QuickStarActivity activity;


    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Only positions after the add cell are blank (type 0). The add cell at position size()
        // counts as type 1 along with the templates. With 4 templates, position 4 is the add cell
        // and 5 is blank.
        if (position > activity.templates.size())
            return 0;

        return 1;
    }

    @Override
    public int getCount() {
        // Rounds the template count plus the add cell up to a multiple of three. For 4 templates,
        // (4 + 3) / 3 * 3 = 6: four templates, the add cell at 4 and a blank at 5. For 0 templates
        // it gives 3: the add cell and two blanks.
        return (super.getCount() + 3) / 3 * 3;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        TextView titleTextView;
        ImageView imgIcon;
        // Blank cells hide their text once, when inflated, and get no tag or listener. Views are
        // recycled by type, so a blank view is reused only for another blank.
        if (getItemViewType(position) == 0) {// 填空模式。
            if (view == null) {
                view = LayoutInflater.from(activity).inflate(R.layout.list_item_quick_star, null, false);
                view.findViewById(R.id.tv_content).setVisibility(View.GONE);
            }
        } else {
            if (view == null) {
                view = LayoutInflater.from(activity).inflate(R.layout.list_item_quick_star, null, false);
            }
            imgIcon = (ImageView) view.findViewById(R.id.img_icon);
            // the cell right after the last template is the "add" button
            if (position == (activity.templates.size())) {
                // Cancelling a pending image task on this recycled view keeps an earlier
                // template's icon from replacing the add icon.
                ImageLoader.getInstance().cancelDisplayTask(imgIcon);
                imgIcon.setImageResource(R.drawable.ic_add);
                view.findViewById(R.id.tv_content).setVisibility(View.GONE);
                view.setTag(null);
            } else {
                AchievementTemplate item = getItem(position);

                titleTextView = (TextView) view
                        .findViewById(R.id.tv_content);
                titleTextView.setText(item.getContent());
                // Clears whatever picture a recycled cell showed before this template's icon is
                // loaded.
                imgIcon.setImageResource(0);
                MediaUtils.loadImage(imgIcon, item.getIcon());
                view.setTag(item);
                // The text is made visible again because a reused add cell had it hidden.
                view.findViewById(R.id.tv_content).setVisibility(View.VISIBLE);
            }

            view.setOnClickListener(new ItemClickListener(this));
        }
        return view;
    }

    /**
     * ArrayAdapter wraps activity.templates itself, so changes made to that list show after
     * notifyDataSetChanged.
     */
    public QuickStarAdapter(QuickStarActivity activity, Context context) {
        super(context, 0, activity.templates);
        this.activity = activity;
    }
}
