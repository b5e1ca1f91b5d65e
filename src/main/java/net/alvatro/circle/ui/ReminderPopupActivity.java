/*
 * Shows a full-screen slideshow of photos from reminder activities passed in as JSON, with a
 * looping pager over the same images. Each photo URL is collected alongside its record so pager
 * positions line up with activities. With no photos a single built-in image is shown instead.
 * Closing or confirming logs an analytics event, and confirming opens the parent main screen.
 */
package net.alvatro.circle.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import net.alvatro.circle.R;
import net.alvatro.circle.kenburnsview.KenBurnsView;
import net.alvatro.circle.kenburnsview.LoopViewPager;
import net.alvatro.circle.model.Activity2;
import net.alvatro.circle.model.JsonEntity;
import net.alvatro.circle.model.Photo;
import net.alvatro.circle.ui.parent.ParentMainActivity;
import net.alvatro.circle.util.AnalyticsUtils;

public class ReminderPopupActivity extends BaseActivity {

    KenBurnsView slideshow;
    private FrameLayout container;

    /**
     * Holds one entry per photo, not per activity, so index i matches the i-th image URL.
     */
    List<Activity2> reminders = new ArrayList<Activity2>();

    private void showReminders(List<Activity2> activities) {
        slideshow.setScaleType(ImageView.ScaleType.CENTER_CROP);

        List<String> all = new ArrayList<String>();
        if (activities != null) {
            for (Activity2 record : activities) {
                if (record.hasPhotos()) {
                    for (Photo photo : record.getPhotos()) {
                        all.add(photo.getDisplayUrl());
                        // The record is added once for each of its photos to keep this list
                        // aligned with the URL list.
                        reminders.add(record);
                    }
                }
            }
        }

        // Kenburn
        if (all.isEmpty()) {
            List<Integer> resIds = new ArrayList<Integer>();
            resIds.add(R.drawable.pic_settings);
            slideshow.setResourceIds(resIds);
        } else {
            slideshow.setImageUrls(all);
        }

        // Carousel
        ReminderPagerAdapter adapter = new ReminderPagerAdapter(this);
        LoopViewPager pager = new LoopViewPager(this, all.isEmpty() ? 1 : all.size(), adapter);

        container.addView(pager);
        // Linked so the slideshow and the pager stay on the same image.
        slideshow.setPager(pager);
    }


    @Override
    public void onBackPressed() {
        // The cancel event is logged after the default back handling has closed the screen.
        super.onBackPressed();
        AnalyticsUtils.logEvent(this, "reminder_cancel");
        AnalyticsUtils.logAction("reminder_cancel");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reminder_popup);

        String extra = getIntent().getStringExtra("activities");
        // Without the activities JSON there is nothing to show, so the screen closes.
        if (extra == null) {
            finish();
            return;
        }

        JsonEntity entity = JsonEntity.wrap(JSONObject.parseObject(extra));
        List<Activity2> activities = entity.getList(Activity2.class, "activities");

        slideshow = (KenBurnsView) findViewById(R.id.slideshow);
        container = (FrameLayout) findViewById(R.id.container);

        showReminders(activities);
        AnalyticsUtils.logAction("reminder_open");
    }



    public void onOkClicked(View view) {
        startActivity(new Intent(this, ParentMainActivity.class));
        finish();
        overridePendingTransition(R.anim.do_nothing_loong, 0);
        AnalyticsUtils.logEvent(this, "launch_from_reminder");
        AnalyticsUtils.logAction("launch_from_reminder");
    }
}
