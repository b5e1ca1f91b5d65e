/*
 * Opens the achievement editor prefilled with the photos of an existing record, which arrives as
 * JSON in the "achievement" extra; the screen closes at once when that extra is missing or empty.
 */
package net.alvatro.circle.ui;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import net.alvatro.circle.model.Activity2;
import net.alvatro.circle.ui.parent.NewAchievementActivity;

public class ForkRecordActivity extends NewAchievementActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		String fork = getIntent().getStringExtra("achievement");
		if (TextUtils.isEmpty(fork)) {
			finish();
			return;
		}
		
		Activity2 record = new Activity2(JSONObject.parseObject(fork));
		// The same photo list goes both to the visible gallery editor and to the draft.
		galleryEditor.addPhotos(record.getPhotos());
		draft.addPhotos(record.getPhotos());
	}
}
