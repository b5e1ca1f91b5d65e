/*
 * Handles the icon list reply, keeping the parsed icons on the repository and the raw response
 * under achievements_icons, so loadIcons can return either later.
 */
package net.alvatro.circle.model;

import net.alvatro.circle.api.ApiCallback;
import net.alvatro.circle.api.ApiException;
import net.alvatro.circle.api.ApiRequest;

import java.util.List;

class IconsCallback implements ApiCallback {

	final AchievementRepository owner;
	final ListCallback callback;

	IconsCallback(AchievementRepository owner, ListCallback callback) {
		this.owner = owner;
		this.callback = callback;
	}

	/**
	 * A success with a null body changes nothing and does not call back.
	 */
	@Override
	public void onComplete(ApiRequest req, ApiException e, JsonEntity object) {
		if (e != null) {
			if (callback != null) {
				callback.onResult(e, null);
			}
		} else {
			if (object != null) {
				List<AchievementIcon> icons = object.getList(
						AchievementIcon.class, "icons");
				owner.icons = icons;
				ModelCache.getInstance()
						.save("achievements_icons", object);
				if (callback != null) {
					callback.onResult(null, icons);
				}
			}
		}
	}
}
