/*
 * Renders one activity item as a detail card: the creator's avatar, a title and name line, how
 * long ago it was posted, a caption, and the photos, plus an audio panel and a recording footer.
 * The photos appear as a text description when there are none, a single image when there is one,
 * or a grid otherwise. onFinishInflate finds the child views and creates the grid adapter and the
 * audio binder, so it must run before setMediaItem or setAudioPlayer. setMediaItem stores the
 * item, its first audio and its photos in fields that buildDescription, updateFooter and the
 * adapter then read. A tap on the footer leads to onRecord, which opens the recording dialog.
 */
package net.alvatro.circle.widget;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import net.alvatro.circle.R;
import net.alvatro.circle.media.AudioPlayer;
import net.alvatro.circle.model.Activity2;
import net.alvatro.circle.model.AudioAttachment;
import net.alvatro.circle.model.Photo;
import net.alvatro.circle.model.Teacher;
import net.alvatro.circle.model.User;
import net.alvatro.circle.ui.RecordPanel;
import net.alvatro.circle.util.DimenUtils;
import net.alvatro.circle.util.MediaUtils;
import net.alvatro.circle.util.TimeFormat;

public class MediaDetailView extends RelativeLayout implements ImageSelectListener {

    /**
     * Item from the last setMediaItem call; buildDescription and updateFooter dereference it, so
     * they may only run after that call.
     */
    Activity2 mediaItem;
    List<Photo> images;
    /**
     * First audio attachment of the item; when it is non-null the footer stays hidden and the card
     * stays visible even without photos.
     */
    AudioAttachment promotion;
    int imageItemLayout = R.layout.media_slide_image_panel;

    private AudioPlayer audioPlayer;
    private RecordPanel actionHandler;

    private GridView imageGrid;
    private DetailGalleryAdapter imageAdapter;

    AudioRecordDialog recordDialog;

    private ImageView coverView;
    private ImageView singleImage;
    private TextView contentView;
    private TextView captionView;
    private TextView nameView;
    private TextView timeView;
    private TextView titleView;
    View footerView;
    AltAudioPlaybackView audioBinder;
    /**
     * Inverse of the flag given to setShowFooter; it is false by default, so the footer may show
     * until told otherwise.
     */
    private boolean hideFooter;

    public MediaDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void refreshContent() {
        contentView.setText(buildDescription());
    }

    /**
     * The footer shows only when the item has no audio, setShowFooter has not turned it off and
     * the item is not shared. For example, an unshared item with no audio gets a visible footer,
     * and the same item with an audio attachment does not. A layout without the footer container
     * is left alone.
     */
    private void updateFooter() {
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


    /**
     * Passes 200 dp, converted to pixels for this screen, to a new recording dialog whose finish
     * callback holds this view, and keeps the dialog in recordDialog.
     */
    final void onRecord() {
        recordDialog = new AudioRecordDialog(getContext(), DimenUtils.toPixels(getContext(), 200),
                new RecordFinishCallback(this));
        recordDialog.show();
    }

    /**
     * The title becomes a #topic# only when it is non-empty and the item is commentable, and one
     * space separates it from the content only when both are present. Title "Trip" with content
     * "Fun" gives "#Trip# Fun"; a non-commentable item gives just "Fun"; an empty title and empty
     * content give an empty builder.
     */
    protected CharSequence buildDescription() {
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
    public void onSelected(String key, int index) {
    }

    public void setMediaItem(Activity2 mediaItem) {
        this.mediaItem = mediaItem;
        // The fields are filled before any view is touched, because the adapter, the footer rule
        // and the description all read them.
        promotion = mediaItem.getFirstAudio();
        images = mediaItem.getPhotos();

        MediaUtils.loadImageWithPlaceholder(coverView, this.mediaItem.getCreatorAvatar(),
                R.drawable.ic_default_avatar);

        // With neither photos nor audio the whole card is hidden and nothing else is refreshed, so
        // the labels keep the previous item's text.
        if (MediaUtils.isListEmpty(images) && promotion == null) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            // No photos: the description text takes the place of the images. The layout may omit
            // that text, hence the null checks.
            if (MediaUtils.isListEmpty(images)) {
                imageGrid.setVisibility(View.GONE);
                singleImage.setVisibility(View.GONE);
                if (contentView != null) {
                    contentView.setVisibility(View.VISIBLE);
                    refreshContent();
                }
            } else if (MediaUtils.listSize(images) == 1) {
                imageGrid.setVisibility(View.GONE);
                singleImage.setVisibility(View.VISIBLE);
                MediaUtils.loadPreparedImage(singleImage, images.get(0));
                if (contentView != null) {
                    contentView.setVisibility(View.GONE);
                }
            } else {
                // Two or more photos use the grid; notifyDataSetChanged makes the adapter, which
                // was built with this view, rebuild its cells for the new item.
                imageGrid.setVisibility(View.VISIBLE);
                singleImage.setVisibility(View.GONE);
                imageAdapter.notifyDataSetChanged();
                if (contentView != null) {
                    contentView.setVisibility(View.GONE);
                }
            }

            // Audio is bound after the image layout for every visible item, whether or not it has
            // audio.
            audioBinder.bind(mediaItem);
            updateFooter();
            String creatorName = this.mediaItem.getCreatorName();
            String content = this.mediaItem.getContent2();
            // An empty caption is hidden, and shown again for items that have content.
            if (TextUtils.isEmpty(content)) {
                captionView.setVisibility(View.GONE);
            } else {
                captionView.setVisibility(View.VISIBLE);
                captionView.setText(content);
            }
            timeView.setText(TimeFormat.formatTimeAgo(getContext(), mediaItem.getCreatedAt()));
            // When a teacher is stored under "class", the title shows the teacher and the name
            // line credits the creator. Otherwise the creator becomes the title and the name line
            // credits the "name" of the user stored under "issuer".
            Teacher teacher = this.mediaItem.getObject(Teacher.class, "class");
            if (teacher != null) {
                titleView.setText(teacher.getName());
                nameView.setText(getContext().getString(R.string.record_from, creatorName));
            } else {
                titleView.setText(creatorName);
                User user = mediaItem.getObject(User.class, "issuer");
                nameView.setText(getContext().getString(R.string.record_from, user.getString("name")));
            }
        }
    }

    public void setShowFooter(boolean b) {
        // Only stores the flag; it takes effect at the next setMediaItem, the only caller of
        // updateFooter.
        hideFooter = !b;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        imageGrid = (GridView) findViewById(R.id.gallery);
        singleImage = (ImageView) findViewById(R.id.single_image);
        footerView = findViewById(R.id.footer_container);
        contentView = (TextView) findViewById(R.id.media_content);
        nameView = (TextView) findViewById(R.id.date_place);
        timeView = (TextView) findViewById(R.id.realname);
        captionView = (TextView) findViewById(R.id.timeline_list_text);
        coverView = (ImageView) findViewById(R.id.head_image);
        titleView = (TextView) findViewById(R.id.name);
        imageAdapter = new DetailGalleryAdapter(this);
        imageGrid.setAdapter(imageAdapter);
        audioBinder = new AltAudioPlaybackView(audioPlayer, this);
        audioBinder.bindClickListener(findViewById(R.id.audio_panel));
        // The footer container is optional in the layout, so its tap listener is attached only
        // when it exists.
        if (footerView != null) {
            footerView.setOnClickListener(new RecordClickListener(this));
        }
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
