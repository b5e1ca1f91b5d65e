/*
 * Shows an activity item as a swipeable pager of photos with an image page indicator, a caption,
 * the post's age, an audio play-state button and a recording footer. The caption is the styled
 * creator name followed by the content. onFinishInflate wires one pager adapter to both the pager
 * and the indicator, and it must run before bind or setAudioPlayer. bind stores the item, its
 * first audio, its photos and an optional array of indexes; the length of that array becomes
 * pageCount. showPage uses pageCount to move the pager and to track the following index in
 * nextIndex and currentPosition. On every bind, pageListener is attached as the playback callback
 * of the audio button.
 */
package net.alvatro.circle.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import net.alvatro.circle.R;
import net.alvatro.circle.media.AudioPlayer;
import net.alvatro.circle.model.Activity2;
import net.alvatro.circle.model.AudioAttachment;
import net.alvatro.circle.model.Photo;
import net.alvatro.circle.ui.RecordPanel;
import net.alvatro.circle.util.DimenUtils;
import net.alvatro.circle.util.MediaUtils;
import net.alvatro.circle.util.TimeFormat;

public class MediaSlideView extends RelativeLayout implements ImageSelectListener {

    Activity2 mediaItem;
    List<Photo> images;
    private AudioPlayer audioPlayer;
    private RecordPanel actionHandler;

    AudioRecordDialog recordDialog;

    ViewPager pager;
    private SlidePagerAdapter pagerAdapter;
    ImagePageIndicator pageIndicator;
    private TextView contentView;
    private TextView captionView;
    private TextView timeView;
    View footerView;
    PlayStateButton audioBinder;
    /**
     * Indexes passed to bind. When null, the indicator's index display is off and showPage does
     * nothing; otherwise the array's length becomes pageCount.
     */
    int[] selectedIndexes;
    /**
     * Set only when bind receives indexes, so a bind with null keeps the count from an earlier
     * item.
     */
    private int pageCount;
    AudioAttachment promotion;
    int nextIndex;
    int currentPosition;
    private boolean hideFooter;

    /**
     * Created once with this view and attached again as the audio button's playback callback on
     * every bind.
     */
    private AudioRecordListener pageListener = new SlidePlayerListener(this);
    int imageItemLayout = R.layout.media_slide_image_panel;

    public MediaSlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Moves to the given page and remembers the next index, wrapping to 0 after the last one.
    final void showPage(int page) {
        // Example with indexes {4, 7, 9}: showPage(1) moves to page 1 and sets nextIndex 2 and
        // currentPosition 9. showPage(2) makes nextIndex 3, which reaches pageCount, so both drop
        // to 0. showPage(3) is ignored.
        if (selectedIndexes != null && page < pageCount) {
            pager.setCurrentItem(page, true);
            nextIndex = page + 1;
            if (nextIndex >= pageCount) {
                currentPosition = 0;
                nextIndex = 0;
            } else {
                currentPosition = selectedIndexes[nextIndex];
            }
        }
    }


    private void refreshContent() {
        contentView.setText(buildDescription());
    }

    final void notifyActionHandler(boolean isEdit) {
        // Forwards the edit flag only when setActionHandler supplied a handler; otherwise the call
        // does nothing.
        if (actionHandler != null) {
            actionHandler.setEditable(isEdit);
        }
    }

    private void updateFooter() {
        if (footerView != null) {
            // Visible only when the item has no audio, hideFooter is false and the item is not
            // shared; a layout with no footer is left untouched.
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


    final void onRecord() {
        recordDialog = new AudioRecordDialog(getContext(), DimenUtils.toPixels(getContext(), 200),
                new SlideRecordCallback(this));
        recordDialog.show();
    }

    protected CharSequence buildDescription() {
        final SpannableStringBuilder sb = new SpannableStringBuilder();
        // A #title# prefix needs a non-empty title and a commentable item, and a space joins it to
        // non-empty content: title "Art" with content "Done" reads "#Art# Done".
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

    public void bind(Activity2 mediaItem, int[] indexes) {
        selectedIndexes = indexes;
        this.mediaItem = mediaItem;
        promotion = mediaItem.getFirstAudio();
        images = mediaItem.getPhotos();

        // The caption and time are set before the visibility check, so they are refreshed even
        // when the card ends up hidden. The styled name runs straight into the content with no
        // separator.
        final SpannableStringBuilder sb = new SpannableStringBuilder();
        final String creatorName = this.mediaItem.getCreatorName();
        sb.append(DimenUtils.styleName(getContext(), creatorName));
        sb.append(this.mediaItem.getContent2());

        captionView.setText(sb);
        timeView.setText(TimeFormat.formatTimeAgo(getContext(), mediaItem.getCreatedAt()));

        if (MediaUtils.isListEmpty(images) && promotion == null) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            // Without photos the pager turns INVISIBLE rather than GONE, which keeps its space,
            // and the description shows instead. The adapter is still notified so it can rebuild
            // for the new item.
            if (MediaUtils.isListEmpty(images)) {
                pager.setVisibility(View.INVISIBLE);
                pagerAdapter.notifyDataSetChanged();
                if (contentView != null) {
                    contentView.setVisibility(View.VISIBLE);
                    refreshContent();
                }
            } else {
                pager.setVisibility(View.VISIBLE);
                pagerAdapter.notifyDataSetChanged();
                // With photos the indicator is refreshed and reset to the first page, so a reused
                // view does not keep the last item's position.
                pageIndicator.notifyDataSetChanged();
                pageIndicator.setCurrentItem(0);
                if (contentView != null) {
                    contentView.setVisibility(View.GONE);
                }
            }

            // The indicator appears only for two or more photos, and it shows indexes only when
            // bind received an index array.
            pageIndicator.setVisibility(MediaUtils.listSize(images) > 1 ? VISIBLE : GONE);
            pageIndicator.setShowIndex(selectedIndexes != null);

            audioBinder.bind(mediaItem);
            audioBinder.setPlaybackCallback(pageListener);
            updateFooter();
            // A hidden card returns before this point, so its pageCount is not updated.
            if (selectedIndexes != null) {
                pageCount = selectedIndexes.length;
            }
        }
    }

    public void setShowFooter(boolean b) {
        hideFooter = !b;
    }

    @Override
    protected void onFinishInflate() {
        // The children are found first, then the adapter is created and handed to both the pager
        // and the indicator; the page change listener goes on the indicator, not the pager.
        super.onFinishInflate();
        pager = (ViewPager) findViewById(R.id.view_pager);
        pageIndicator = (ImagePageIndicator) findViewById(R.id.page_indicator);
        footerView = findViewById(R.id.footer_container);
        contentView = (TextView) findViewById(R.id.media_content);
        timeView = (TextView) findViewById(R.id.realname);
        captionView = (TextView) findViewById(R.id.timeline_list_text);
        pagerAdapter = new SlidePagerAdapter(this);
        pager.setAdapter(pagerAdapter);
        pageIndicator.setImageAdapter(pagerAdapter);
        pageIndicator.setViewPager(pager);
        audioBinder = new PlayStateButton(audioPlayer, this);

        if (footerView != null) {
            footerView.setOnClickListener(new SlideRecordClickListener(this));
        }
        pageIndicator.setOnPageChangeListener(new SlidePageChangeListener(this));
    }

    public void setActionHandler(RecordPanel actionHandler) {
        this.actionHandler = actionHandler;
    }

    public void setAudioPlayer(AudioPlayer audioPlayer) {
        // Forwards to the button built in onFinishInflate, so it must be called after inflation.
        this.audioBinder.setPlayer(audioPlayer);
    }

    public void setImageItemLayout(int imageItemLayout) {
        this.imageItemLayout = imageItemLayout;
    }
}
