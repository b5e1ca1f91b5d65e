/*
 * Hosts a tabbed pager for picking media, with a recording page at position 1 whose
 * AudioRecordFragment can switch the screen into record mode and return the recording. With
 * action_picture_only the tab indicator is hidden and finishing skips the slide animation. The
 * page opened last time is restored from the media_pick_type preference, and page changes update
 * the title and the done button.
 */
package net.alvatro.circle.pick;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.viewpagerindicator.TabPageIndicator;

import net.alvatro.circle.R;
import net.alvatro.circle.model.Prefs;
import net.alvatro.circle.ui.BaseActivity;
import net.alvatro.circle.util.AnalyticsUtils;
import net.alvatro.circle.widget.CustomViewPager;

public class MediaPickActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    
    /**
     * True only for the action_picture_only launch. It hides the indicator and drops the exit
     * slide.
     */
    boolean pictureOnly;
    private View indicatorView;
    private CustomViewPager viewPager;
    private TabPagerAdapter pagerAdapter;
    private View doneButton;

    View contentView;
    /**
     * recordFragment and pageController are not assigned in this class. onBackPressed reads
     * recordFragment and onPageSelected reads pageController.
     */
    AudioRecordFragment recordFragment;
    PagePresenter pageController;
    
    /**
     * Puts path and length into the result and finishes. The preference write and analytics still
     * run afterwards, because finish only schedules the close.
     */
    public void returnAudioResult(String path, int voiceLen) {
        Intent result = new Intent();
        result.putExtra("audio_file", path);
        result.putExtra("voice_len", voiceLen);
        setResult(RESULT_OK, result);
        finishWithAnimation(false);
        Prefs.putInt("media_pick_type", 1);
        AnalyticsUtils.logEvent(this, "c1_record");
    }
    
    
    /**
     * The left-to-right slide is applied only in tabbed mode. Picture-only mode keeps the default
     * transition.
     */
    public void finishWithAnimation(boolean isBackPressed) {
        finish();
        if (!pictureOnly) {
            overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
        }

    }

    /**
     * Record mode makes the indicator INVISIBLE, so it keeps its space, shows the button bar
     * container and turns the pager's scan scroll off. Leaving record mode reverses all three.
     */
    public void setRecordMode(boolean recordMode) {
        if (recordMode) {
            indicatorView.setVisibility(View.INVISIBLE);
            contentView.setVisibility(View.VISIBLE);
            viewPager.setScanScroll(false);
        }
        else {
            indicatorView.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.INVISIBLE);
            viewPager.setScanScroll(true);
        }
    }
    
    @Override
    public void onBackPressed() {

        // Page 1 is the recording page; its fragment may take the back press to close an active
        // recording.
        if (viewPager.getCurrentItem() == 1) {
            if (recordFragment.onBackPressed()) {
                return;
            }
        }
        super.onBackPressed();
    }
    
    public void onCancel(@SuppressWarnings("unused") View v) {
        getSupportFragmentManager().popBackStack();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_pick);

        // detect start action
        String act = getIntent().getAction();
        if ("action_picture_only".equals(act)) {
            pictureOnly = true;
        }

        TabPageIndicator view = (TabPageIndicator) findViewById(R.id.indicator);
        if (pictureOnly) {
            view.setVisibility(View.GONE);
        }
        viewPager = (CustomViewPager) findViewById(R.id.view_pager);

        pagerAdapter = new TabPagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        view.setViewPager(viewPager);
        view.setOnPageChangeListener(this);
        setTitle(pagerAdapter.getPageTitle(0));

        // The same view as the TabPageIndicator found above, kept as a plain View for
        // setRecordMode.
        indicatorView = findViewById(R.id.indicator);
        contentView = findViewById(R.id.button_bar_container);
        doneButton = findViewById(R.id.done_button);
        // Restores the last used tab. returnAudioResult stores 1 here, so the recording tab opens
        // next time.
        int type = Prefs.getInt("media_pick_type", 0);
        // A stored index outside the adapter's pages is ignored. With 3 pages, a stored 3 stays on
        // the default first page.
        if (type < pagerAdapter.getCount()) {
            viewPager.setCurrentItem(type);
        }
    }

    
    @Override
    public void onPageScrollStateChanged(int arg0) {}

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {}

    @Override
    public void onPageSelected(int position) {
        setTitle(pagerAdapter.getPageTitle(position));
        // Pages 1 and 2 always start with done disabled. On other pages pageController decides.
        if (position == 1 || position == 2) {
            doneButton.setEnabled(false);
        } else {
            pageController.updateConfirmButton();
        }
    }
    
}
