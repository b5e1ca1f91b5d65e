/*
 * Builds the pages of ReminderPopupActivity's pager, one per reminder, each showing the creator
 * name and text, a date with a relative posted time, and an audio marker when the reminder has
 * audio. Tapping a page hands off to ReminderRecordClickListener, and selecting a page moves the
 * activity's slideshow to the same index so the two stay in step.
 */
package net.alvatro.circle.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import net.alvatro.circle.R;
import net.alvatro.circle.kenburnsview.PagerCallbacks;
import net.alvatro.circle.model.Activity2;
import net.alvatro.circle.util.TimeFormat;

class ReminderPagerAdapter implements PagerCallbacks {
    final ReminderPopupActivity activity;

    ReminderPagerAdapter(ReminderPopupActivity activity) {
        super();
        this.activity = activity;
    }


    @Override
    public View createPage(int position) {
        View view;
        // With no reminders, a bare View is returned for any position instead of indexing into the
        // empty list.
        if (activity.reminders.isEmpty()) {
            view = new View(activity);
        } else {
            view = LayoutInflater.from(activity).inflate(R.layout.pager_item_reminder, null);
            final Activity2 reminder = (Activity2) activity.reminders.get(position);
            ((TextView) view.findViewById(R.id.reminder_content)).setText(reminder.getCreatorName() + " " + reminder.getContent2());
            ((TextView) view.findViewById(R.id.time)).setText(TimeFormat.formatYmd(reminder.getCreatedAt()) + " " + TimeFormat.formatPostedTime(activity, reminder.getCreatedAt()));
            // Both branches set the marker's visibility, so each page's marker depends only on its
            // own reminder.
            if (reminder.hasAudio()) {
                view.findViewById(R.id.audio_playback).setVisibility(View.VISIBLE);
            } else {
                view.findViewById(R.id.audio_playback).setVisibility(View.GONE);
            }
            view.setOnClickListener(new ReminderRecordClickListener(this, reminder));
        }
        return view;
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }


    @Override
    public void onPageSelected(int position) {
        // Keeps the slideshow index equal to the pager position.
        activity.slideshow.setCurrentIndex(position);
    }


    @Override
    public void onPageScrollStateChanged(int position, int scrollState) {
    }
}
