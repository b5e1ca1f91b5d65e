/*
 * Steps through photo groups one card at a time, letting the user open a recording panel for a
 * group before a closing page appears. Two DatePhotoCard views are reused: currentCard is on
 * screen, nextCard waits to its right, and each advance slides them left and swaps the references
 * while index follows the position in photos. onSelected slides the QuickCreateRecordView in, and
 * its commit reaches onCommitted, which moves past it. Cards are only set up once photos is
 * non-null, either directly in onCreate or after an asynchronous load.
 */
package net.alvatro.circle.ui;

import android.os.Bundle;
import android.view.View;

import java.util.List;

import net.alvatro.circle.R;
import net.alvatro.circle.model.GalleryLoader;
import net.alvatro.circle.model.PhotoGroup;
import net.alvatro.circle.util.AnalyticsUtils;
import net.alvatro.circle.util.MediaUtils;
import net.alvatro.circle.widget.DatePhotoCard;
import net.alvatro.circle.widget.SelectionListener;

public class PhotoCardDialog extends BaseActivity implements CommitListener, SelectionListener {

    private DatePhotoCard firstCard, secondCard;
    DatePhotoCard currentCard, nextCard;
    List<PhotoGroup> photos;
    GalleryLoader photoManager;
    private View finishView;
    private QuickCreateRecordView recordView;
    /**
     * Position in photos of the group on currentCard; advancing from size - 1 shows the final page
     * instead.
     */
    int index = 0;
    private boolean fromLoginGuide;

    /**
     * Sets the card's button listeners, fills it with the group and registers this dialog for its
     * commit callback, so either card can be rebound and reused.
     */
    final void bindCard(DatePhotoCard datePhotoCard, PhotoGroup photoGroup) {
        datePhotoCard.findViewById(R.id.btn_next).setOnClickListener(new ShowDialogClickListener(this));
        datePhotoCard.findViewById(R.id.btn_view_all).setOnClickListener(new ViewAllClickListener(this));
        datePhotoCard.findViewById(R.id.btn_close).setOnClickListener(new PhotoCardCloseClickListener(this));
        datePhotoCard.bind(photoGroup);
        datePhotoCard.setOnCommittedListener(this);
    }

    /**
     * Requires photos to be non-null. An empty list finishes the dialog; with one group the second
     * card is never bound, and advancing from index 0 then goes straight to the final page.
     */
    final void setupCards() {
        if (photos.size() > 0) {
            bindCard(firstCard, photos.get(0));
            if (photos.size() > 1) {
                bindCard(secondCard, photos.get(1));
            }
            currentCard = firstCard;
            nextCard = secondCard; 
            // Both cards start invisible; the slide offsets depend on getMeasuredWidth, which is
            // only valid after a layout pass, so a global layout listener is registered on the
            // current card.
            nextCard.setVisibility(View.INVISIBLE);
            currentCard.setVisibility(View.INVISIBLE);
            currentCard.getViewTreeObserver().addOnGlobalLayoutListener(new CardLayoutListener(this));
            photoManager.saveLatestPhotoId();
        } else {
            finish();
        }
    }

    /**
     * Example with 3 groups: at index 0 the current card slides out left, the next card starts one
     * card width to the right and slides to 0, the references swap so the card that left becomes
     * nextCard, and index becomes 1; at index 2 the final page is shown instead.
     */
    final void advanceCard() {
        if (index == photos.size() - 1) {
            showFinalPage();
        } else {
            AnalyticsUtils.logAction("guide_view_next");
            DatePhotoCard last = currentCard;
            currentCard.findViewById(R.id.btn_next).setEnabled(false);
            currentCard.animate()
                    .translationX(-currentCard.getMeasuredWidth())
                    .withEndAction(new SlideInCardRunnableAlt(this, last));
            nextCard.setVisibility(View.VISIBLE);
            nextCard.setTranslationX(currentCard.getMeasuredWidth());
            nextCard.findViewById(R.id.btn_next).setEnabled(false);
            nextCard.animate()
                    .translationX(0)
                    .withEndAction(new ShowNextCardRunnableAlt(this));
            currentCard = nextCard;
            nextCard = last;
            ++index;
            if (index >= photos.size()) {
                index = 0;
            }
        }
    }

    private void showFinalPage() {
        // This local finish_view hides the field of the same name, which holds the record_progress
        // view. The page takes the current card's height and slides in from the right while that
        // card slides out left.
        View finishView = findViewById(R.id.finish_view);
        finishView.setVisibility(View.VISIBLE);
        finishView.getLayoutParams().height = currentCard.getMeasuredHeight();
        finishView.setTranslationX(finishView.getMeasuredWidth());
        finishView.findViewById(R.id.btn_confirm).setOnClickListener(new BackClickListener(this));
        finishView.findViewById(R.id.btn_invite_contacts).setOnClickListener(new InviteContactsClickListener(this));
        currentCard.animate()
                .translationX(-currentCard.getMeasuredWidth())
                .withEndAction(new NoOpRunnable2(this));
        finishView.animate()
                .translationX(0);
    }

    /**
     * The record view slides out left by the card's width; the card beneath is then either hidden
     * before the final page or replaced by the next card as in advanceCard.
     */
    private void advanceRecordCard() {
        AnalyticsUtils.logAction("guide_view_next");
        DatePhotoCard last = currentCard;
        recordView.animate().translationX(-currentCard.getMeasuredWidth()).withEndAction(new SlideInCardRunnable(this, last));

        if (index == photos.size() - 1) {
            currentCard.setVisibility(View.INVISIBLE);
            showFinalPage();
        } else {
            nextCard.setVisibility(View.VISIBLE);
            nextCard.setTranslationX(currentCard.getMeasuredWidth());
            nextCard.findViewById(R.id.btn_next).setEnabled(false);
            nextCard.animate().translationX(0).withEndAction(new ShowNextCardRunnable(this));
            currentCard = nextCard;
            nextCard = last;
            ++index;
            if (index >= photos.size()) {
                index = 0;
            }
        }
    }

    @Override
    public void onSelected(int index) {
        // Leaves login-guide mode. The parameter index is the selection passed to selectAudio, not
        // the field; the record view also gets the record_progress view as its recording panel and
        // slides in from the right.
        fromLoginGuide = false;
        currentCard.findViewById(R.id.btn_next).setEnabled(false);
        currentCard.animate().translationX(-currentCard.getMeasuredWidth()).withEndAction(new EnableNextButtonRunnable(this));
        recordView.selectAudio(index);
        recordView.setVisibility(View.VISIBLE);
        recordView.setRecordProgress(finishView);
        recordView.setTranslationX(recordView.getMeasuredWidth());
        recordView.animate().translationX(0);
        AnalyticsUtils.logAction("guide_photo_selected");
    }

    @Override
    public void onCommitted(int index) {
        advanceRecordCard();
    }


    /**
     * Moves the first group holding at least 6 photos to the front, keeping the rest in order:
     * sizes [2, 7, 9] become [7, 2, 9]. Nothing changes if none qualifies; photos must be mutable.
     */
    public void prioritizeFavoritePhoto() {
        PhotoGroup bestGroup = null;
        for (PhotoGroup pg : photos) {
            if (MediaUtils.listSize(pg.photos) < 6) {
                continue;
            }
            bestGroup = pg;
            break;
        }
        if (bestGroup != null) {
            photos.remove(bestGroup);
            photos.add(0, bestGroup);
        }
    }

    @Override
    public void onBackPressed() {
        if (currentCard == null) {
            finish();
        } else {
            currentCard.animate().translationY(currentCard.getMeasuredHeight()).withEndAction(new FinishDialogRunnable(this));
        }
        AnalyticsUtils.logAction("guide_cancel");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_card);
        firstCard = (DatePhotoCard) findViewById(R.id.first_card);
        secondCard = (DatePhotoCard) findViewById(R.id.second_card);
        recordView = (QuickCreateRecordView) findViewById(R.id.quick_create_container);
        recordView.setOnCommittedListener(this);
        recordView.findViewById(R.id.btn_add_anonymous);
        finishView = findViewById(R.id.record_progress);
        photoManager = GalleryLoader.getInstance(getApplicationContext());

        // The intent action picks the source and, in the login guide, shows the anonymous option
        // and tip on the record view.
        boolean loginMode = "action_login_guide".equals(getIntent().getAction());
        if (loginMode) {
            photos = photoManager.getGroups();
            fromLoginGuide = true;
            recordView.findViewById(R.id.btn_add_anonymous).setVisibility(View.VISIBLE);
            recordView.findViewById(R.id.guide_tip).setVisibility(View.VISIBLE);
        } else {
            photos = photoManager.getLoadedGroups();
        }
        if (photos == null) {
            // Nothing to show yet, so setupCards is not called here; PhotoCardLoader receives this
            // dialog and loginMode.
            photoManager.load(new PhotoCardLoader(this, loginMode));
        } else {
            // The login guide reorders for the favorite photo once the groups are there.
            if (loginMode) {
                prioritizeFavoritePhoto();
            }
            setupCards();
        }
        AnalyticsUtils.logAction("guide_open");
    }
}
