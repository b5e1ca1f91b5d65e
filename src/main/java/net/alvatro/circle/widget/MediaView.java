/*
 * Shows an activity item's photos in a ViewPager with a CirclePageIndicator from the
 * viewpagerindicator library, and falls back to a text description when there are no photos. It
 * also binds an audio playback view and a recording footer. onFinishInflate finds the children and
 * builds the pager adapter and the audio binder, so it must run before bind or setAudioPlayer.
 * bind stores the item, its first audio, its photos and the optional indexes, then picks the
 * layout by photo count; the one-argument bind passes null indexes. A tap on the footer leads to
 * onRecord, which opens the recording dialog.
 */
package net.alvatro.circle.widget;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.viewpagerindicator.CirclePageIndicator;

import java.util.List;

import net.alvatro.circle.R;
import net.alvatro.circle.media.AudioPlayer;
import net.alvatro.circle.model.Activity2;
import net.alvatro.circle.model.AudioAttachment;
import net.alvatro.circle.model.Photo;
import net.alvatro.circle.ui.RecordPanel;
import net.alvatro.circle.util.DimenUtils;
import net.alvatro.circle.util.MediaUtils;

public class MediaView extends RelativeLayout implements ImageSelectListener {

    Activity2 mediaItem;
    List<Photo> images;
    private AudioPlayer audioPlayer;
    private RecordPanel actionHandler;

    AudioRecordDialog recordDialog;

    private ViewPager pager;
    private MediaPagerAdapter pagerAdapter;
    private CirclePageIndicator pageIndicator;
    private TextView contentView;
    View footerView;
    private AudioPlaybackView audioBinder;
    private View indicatorContainer;
    private boolean hideFooter;
    /**
     * First audio of the item; when it is non-null the card stays visible without photos and the
     * footer is hidden.
     */
    AudioAttachment promotion;
    int imageItemLayout = R.layout.media_slide_image_panel;
    private int[] selectedIndexes;
    private Handler handler = new Handler();

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void refreshContent() {
        contentView.setText(buildDescription());
    }

    final void notifyActionHandler(boolean isEdit) {
        // Does nothing until setActionHandler has supplied a handler.
        if (actionHandler != null) {
            actionHandler.setEditable(isEdit);
        }
    }

    private void updateFooter() {
        // The footer is visible only with no audio, hideFooter false and an unshared item; a
        // layout without a footer is skipped.
        if (footerView != null) {
            if (promotion == null) {
                if (hideFooter || mediaItem.isShared()) {
                    footerView.setVisibility(View.GONE);
                } else {
                    footerView.setVisibility(View.VISIBLE);
                }
            } else {
                footerView.setVisibility(GONE);
            }
        }
    }

    private int getAudioSessionId() {
        // Derives the id from the hash of the audio's display URL, so the same URL always gives
        // the same id. promotion must be non-null.
        return promotion.getDisplayUrl().hashCode();
    }

    final void onRecord() {
        // Passes 200 dp, converted to pixels, to the dialog along with a callback that holds this
        // view.
        recordDialog = new AudioRecordDialog(getContext(), DimenUtils.toPixels(getContext(), 200),
                new MediaRecordCallback(this));
        recordDialog.show();
    }

    protected CharSequence buildDescription() {
        // The topic prefix is added only for a non-empty title on a commentable item, and a space
        // comes before the content only when both exist. Title "Park" with empty content gives
        // "#Park#".
        final SpannableStringBuilder sb = new SpannableStringBuilder();
        boolean hasTopic = !TextUtils.isEmpty(mediaItem.getTitle()) && mediaItem.isCommentable();
        if (hasTopic) {
            sb.append("#" + mediaItem.getTitle() + "#");
        }
        if (!TextUtils.isEmpty(mediaItem.getContent2())) {
            if (hasTopic) {
                sb.append(" ");
            }
            sb.append(mediaItem.getContent2());
        }
        return sb;
    }

    @Override
    public void onSelected(String key, int options) {
    }

    public void bind(Activity2 mediaItem) {
        // Binding without indexes stores null in selectedIndexes.
        bind(mediaItem, null);
    }

    public void bind(Activity2 mediaItem, int[] indexes) {
        selectedIndexes = indexes;
        this.mediaItem = mediaItem;
        promotion = mediaItem.getFirstAudio();
        images = mediaItem.getPhotos();

        // Neither photos nor audio hides the whole card and skips every other update.
        if (MediaUtils.isListEmpty(images) && promotion == null) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            // With zero or one photo the indicator row is INVISIBLE rather than GONE, so the
            // layout keeps its height; two or more photos make it visible.
            indicatorContainer.setVisibility(MediaUtils.listSize(images) > 1 ? View.VISIBLE : View.INVISIBLE);
            if (MediaUtils.isListEmpty(images)) {
                // No photos: the pager and indicator are removed, and the description text is
                // shown if the layout has one.
                pager.setVisibility(GONE);
                pageIndicator.setVisibility(View.GONE);
                if (contentView != null) {
                    contentView.setVisibility(View.VISIBLE);
                    refreshContent();
                }
            } else {
                pager.setVisibility(View.VISIBLE);
                pageIndicator.setVisibility(View.VISIBLE);
                // The adapter and indicator are refreshed before the pager returns to page 0, so a
                // reused view starts the new item at its first photo.
                pagerAdapter.notifyDataSetChanged();
                pageIndicator.notifyDataSetChanged();
                pager.setCurrentItem(0);
                if (contentView != null) {
                    contentView.setVisibility(View.GONE);
                }
            }

            // Audio and footer are updated for every visible card, with or without photos.
            audioBinder.bind(mediaItem);
            updateFooter();
        }
    }

    public void setShowFooter(boolean b) {
        hideFooter = !b;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        pager = (ViewPager) findViewById(R.id.view_pager);
        pageIndicator = (CirclePageIndicator) findViewById(R.id.page_indicator);
        indicatorContainer = findViewById(R.id.indicator_container);
        footerView = findViewById(R.id.footer_container);
        contentView = (TextView) findViewById(R.id.media_content);
        pagerAdapter = new MediaPagerAdapter(this);
        pager.setAdapter(pagerAdapter);
        // The indicator follows the pager, and the page change listener is set on the indicator.
        pageIndicator.setViewPager(pager);
        audioBinder = new AudioPlaybackView(audioPlayer, this);
        if (footerView != null) {
            footerView.setOnClickListener(new MediaRecordClickListener(this));
        }
        pageIndicator.setOnPageChangeListener(new MediaPageChangeListener(this));
    }

    public void setActionHandler(RecordPanel actionHandler) {
        this.actionHandler = actionHandler;
    }

    public void setAudioPlayer(AudioPlayer audioPlayer) {
        // Forwards to the binder created in onFinishInflate, so it must be called after inflation.
        audioBinder.setPlayer(audioPlayer);
    }

    public void setImageItemLayout(int imageItemLayout) {
        this.imageItemLayout = imageItemLayout;
    }
}
