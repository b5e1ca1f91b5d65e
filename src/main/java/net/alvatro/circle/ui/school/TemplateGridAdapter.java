/*
 * Grid adapter over EditTemplateActivity.templates that shows every template with a visible delete
 * button and pads with blank cells up to a multiple of three. The template is set as tag on both
 * the cell and its delete button, so EditClickListener and DeleteClickListener know which template
 * was hit.
 */
package net.alvatro.circle.ui.school;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import net.alvatro.circle.R;
import net.alvatro.circle.model.AchievementTemplate;
import net.alvatro.circle.util.MediaUtils;

class TemplateGridAdapter extends ArrayAdapter<AchievementTemplate> {
    final EditTemplateActivity activity;

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions below the template count are templates (type 1). The rest are blank padding
        // (type 0).
        if (position < activity.templates.size())
            return 1;

        return 0;
    }

    @Override
    public int getCount() {
        // Rounds up to a multiple of three with no add cell. 4 templates give (4 + 2) / 3 * 3 = 6,
        // so positions 4 and 5 are blank; 3 give 3, and 0 give 0.
        return (super.getCount() + 2) / 3 * 3;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        TextView titleTextView;
        ImageView imgIcon;

        // Blank cells get no tag or listeners. Recycling by view type keeps them from being reused
        // for templates.
        if (getItemViewType(position) == 0) {// 填空模式。
            if (view == null) {
                view = LayoutInflater.from(activity).inflate(R.layout.list_item_quick_star, null, false);
                view.findViewById(R.id.tv_content).setVisibility(View.GONE);
            }
        } else {
            if (view == null) {
                view = LayoutInflater.from(activity).inflate(R.layout.list_item_quick_star, null, false);
            }

            AchievementTemplate template = getItem(position);

            titleTextView = (TextView) view
                    .findViewById(R.id.tv_content);
            titleTextView.setText(template.getContent());
            imgIcon = (ImageView) view.findViewById(R.id.img_icon);
            MediaUtils.loadImage(imgIcon, template.getIcon());

            view.setTag(template);
            View itemDelete = view.findViewById(R.id.btn_delete);
            // The delete button gets its own tag because DeleteClickListener reads the tag of the
            // view it is attached to.
            itemDelete.setTag(template);
            itemDelete.setVisibility(View.VISIBLE);
            itemDelete.setOnClickListener(new DeleteClickListener(this));
            // EditClickListener reads the cell's tag at click time, so a recycled cell edits the
            // template it currently shows.
            view.setOnClickListener(new EditClickListener(this));
        }

        return view;
    }

    public TemplateGridAdapter(EditTemplateActivity activity, Context context) {
        super(context, 0, activity.templates);
        this.activity = activity;
    }
}
