/*
 * Feeds the host activity's itemList of users into a dropdown list, reading that list on every
 * call so later changes show once the adapter is notified. Each row is a newly inflated TextView
 * showing the user's name, with the User object stored as the view's tag for later lookup.
 */
package net.alvatro.circle.ui.parent;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import net.alvatro.circle.R;
import net.alvatro.circle.model.User;
import net.alvatro.circle.util.MediaUtils;

class AchievementAdapter extends BaseAdapter{

	final NewAchievementActivity activity;
	
	AchievementAdapter(NewAchievementActivity p){
		this.activity=p;
	}
	
	public User getAchievement (int position){
		return activity.itemList.get(position);
	}

	@Override
	public int getCount() {
		return (MediaUtils.listSize(activity.itemList));
	}

	@Override
	public Object getItem(int position) {
		return (getAchievement((position)));
	}

	@Override
	public long getItemId(int position) {
		// Row ids are user ids, so the same user listed twice gives two rows with one id.
		return (getAchievement((position))).getId();
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		TextView convertView=(TextView)activity.getLayoutInflater().inflate(R.layout.item_achievement_dropdown, viewGroup, false);
		User user=getAchievement(position);
		convertView.setText(user.getName());
		convertView.setTag(user);
		return convertView;
	}

}
