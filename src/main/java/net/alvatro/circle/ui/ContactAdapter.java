/*
 * Binds a list of Relation entries to contact rows, using ContactViewHolder to avoid repeated view
 * lookups and attaching a ContactClickListener to each row that opens that contact's profile.
 */
package net.alvatro.circle.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import net.alvatro.circle.R;
import net.alvatro.circle.model.Relation;
import net.alvatro.circle.model.User;
import net.alvatro.circle.util.MediaUtils;

import java.util.List;

class ContactAdapter extends BaseAdapter {
	Context context;
	private List<Relation> contacts;

	public ContactAdapter(Context context, List<Relation> contacts) {
		this.context = context;
		this.contacts = contacts;
	}

	public User getContact(int position) {
		// Returns a Relation as a User, which compiles only because Relation is a subtype of User.
		return contacts.get(position);
	}

	@Override
	public int getCount() {
		return MediaUtils.listSize(contacts);
	}

	@Override
	public Object getItem(int position) {
		return getContact(position);
	}

	@Override
	public long getItemId(int position) {
		return getContact(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ContactViewHolder holder;
		// A new row is inflated and given its holder in the view tag, and a recycled row takes the
		// holder back from its tag, so every row this adapter produces must carry one.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.list_item_contact, null);
			holder = new ContactViewHolder(this, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ContactViewHolder) convertView.getTag();
		}

		User item = getContact(position);
		MediaUtils.loadImageWithPlaceholder(holder.iconView, item.getAvatarUrl(), R.drawable.default_user);
		holder.titleView.setText(item.getDisplayName());
		holder.detailView.setText(item.getSignature());

		// Set on every bind so a recycled row opens the contact it now shows, not the one it was
		// first built for.
		convertView.setOnClickListener(new ContactClickListener(this, item));
		return convertView;
	}

}
