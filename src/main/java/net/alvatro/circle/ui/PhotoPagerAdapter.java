/*
 * Supplies pages for the header slideshow built from the fragment's photo activities. Each page
 * overlays the creator and text, the photo's time and date, and an audio mark, and a tap opens the
 * record detail. Scroll state toggles pull-to-refresh, and each selected index is passed to the
 * Ken Burns view.
 */
package net.alvatro.circle.ui;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.util.Date;

import net.alvatro.circle.R;
import net.alvatro.circle.kenburnsview.PagerCallbacks;
import net.alvatro.circle.model.Activity2;
import net.alvatro.circle.util.TimeFormat;

class PhotoPagerAdapter implements PagerCallbacks {
    final FamilyTimelineFragment fragment;

    PhotoPagerAdapter(FamilyTimelineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public View createPage(int index) {
        View view = null;
        // With no photo activities a blank view is returned, so the pager still gets a page.
        if (fragment.photoActivities.isEmpty()) {
            view = new View(fragment.getActivity());
        } else {
            view = LayoutInflater.from(fragment.getActivity())
                    .inflate(R.layout.cell_photo_overlay, null);
            final Activity2 achievement = fragment.photoActivities.get(index);
            // The title is the creator name alone, or "name | text" when the record has text.
            if (TextUtils.isEmpty(achievement.getContent2())) {
                ((TextView) view.findViewById(R.id.title_view)).setText(achievement.getCreatorName());
            } else {
                ((TextView) view.findViewById(R.id.title_view)).setText(
                        achievement.getCreatorName() + " | " + achievement.getContent2());
            }

            // photoTime is preferred; records without it fall back to their creation time.
            Date date = achievement.getDate("photoTime");
            if (date == null) {
                date = achievement.getCreatedAt();
            }
            ((TextView) view.findViewById(R.id.time_view))
                    .setText(TimeFormat.formatPostedTime(fragment.getActivity(), date));
            ((TextView) view.findViewById(R.id.date_view))
                    .setText(TimeFormat.formatYmd(date));

            if (achievement.hasAudio()) {
                view.findViewById(R.id.audio_mark).setVisibility(View.VISIBLE);
            } else {
                view.findViewById(R.id.audio_mark).setVisibility(View.GONE);
            }
            view.setOnClickListener(new AchievementClickListener(this, achievement));
        }
        return view;
    }

    @Override
    public void onPageScrollStateChanged(int position, int state) {
        // Pull-to-refresh is enabled only when the scroll state is 0, so a swipe through the pager
        // does not also trigger a refresh.
        fragment.refreshLayout.setEnabled(state == 0);
    }

    @Override
    public void onPageScrolled(int pageIndex, float progress, int offset) {
    }

    @Override
    public void onPageSelected(int index) {
        fragment.kenBurnsView.setCurrentIndex(index);
    }
}
