/*
 * Shows photo groups from the GalleryLoader singleton on two DatePhotoCard views that swap roles,
 * one on screen while the other waits off screen for the next group. On inflation the groups are
 * bound at once if they are already loaded; otherwise they are loaded with a callback.
 * showNextCard slides the cards and, after the last group, brings in an ending card with reload
 * and invite buttons. A selection committed on a card opens QuickCreateRecordDialog with the
 * selected count. setFragment must be called before the view is detached, since
 * onDetachedFromWindow reads the fragment.
 */
package net.alvatro.circle.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.List;

import net.alvatro.circle.R;
import net.alvatro.circle.model.GalleryLoader;
import net.alvatro.circle.model.PhotoGroup;
import net.alvatro.circle.ui.FamilyTimelineFragment;
import net.alvatro.circle.ui.QuickCreateRecordDialog;
import net.alvatro.circle.util.AnalyticsUtils;

public class PhotoCardView extends RelativeLayout implements SelectionListener {

    private DatePhotoCard firstCard;
    private DatePhotoCard secondCard;
    /**
     * Card currently on screen; showNextCard swaps it with nextCard.
     */
    DatePhotoCard currentCard;
    DatePhotoCard nextCard;

    FamilyTimelineFragment fragment;
    /**
     * Index of the group on the current card, starting at 0.
     */
    int cardIndex;
    List<PhotoGroup> cards;

    GalleryLoader cardSource;

    public PhotoCardView(Context context) {
        super(context);
    }

    public PhotoCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    final void bindCards() {
        // Needs cards to be non-null; an empty list binds nothing. Only the first two groups are
        // bound here, and with a single group the second card stays unbound but hidden.
        if (cards.size() > 0) {
            bindCard(firstCard, cards.get(0));
            if (cards.size() > 1) {
                bindCard(secondCard, cards.get(1));
            }
            currentCard = firstCard;
            nextCard = secondCard;
            nextCard.setVisibility(View.INVISIBLE);
            currentCard.setVisibility(View.VISIBLE);
            // Saved only after at least one group has been bound.
            cardSource.saveLatestPhotoId();
        }
    }

    final void bindCard(DatePhotoCard card, PhotoGroup group) {
        // The listeners are attached again on every bind, each holding this view, and the card
        // reports committed selections to onSelected.
        card.findViewById(R.id.close_button).setOnClickListener(new PhotoCardClearClickListener(this));
        card.findViewById(R.id.view_all_photos).setOnClickListener(new PhotoCardViewAllClickListener(this));
        card.findViewById(R.id.images).setOnTouchListener(new GridTouchListener(this));
        card.bind(group);
        card.setOnCommittedListener(this);
    }

    // Slides the current card out and the other card in, or shows the end card after the last group.
    final void showNextCard() {
        // With 3 groups, cardIndex 2 is the last one, so the ending card shows instead of a slide.
        if (cardIndex == cards.size() - 1) {
            showEndCard();
        } else {
            AnalyticsUtils.logAction("guide_view_next");
            // The outgoing card is kept in prev because the fields are swapped below, before the
            // reset runnable runs.
            final DatePhotoCard prev = currentCard;
            // Both close buttons are disabled while the cards slide.
            currentCard.findViewById(R.id.close_button).setEnabled(false);
            currentCard.animate().translationX(-currentCard.getMeasuredWidth()).withEndAction(new DateCardResetRunnable(this, prev));
            nextCard.setVisibility(View.VISIBLE);
            nextCard.setTranslationX(currentCard.getMeasuredWidth());
            nextCard.findViewById(R.id.close_button).setEnabled(false);
            nextCard.animate().translationX(0).withEndAction(new CyclePhotoRunnable(this));
            currentCard = nextCard;
            nextCard = prev;
            ++cardIndex;
            if (cardIndex >= cards.size()) {
                cardIndex = 0;
            }
        }
    }

    private void showEndCard() {
        View endCard = findViewById(R.id.ending_card);
        endCard.setVisibility(View.VISIBLE);
        // The ending card takes the current card's height and starts one width to the right, then
        // slides in as the current card slides out to the left.
        endCard.getLayoutParams().height = currentCard.getMeasuredHeight();
        endCard.setTranslationX(endCard.getMeasuredWidth());
        endCard.findViewById(R.id.reload_button).setOnClickListener(new ReloadClickListener(this));
        endCard.findViewById(R.id.get_invite).setOnClickListener(new InviteClickListener(this));
        currentCard.animate().translationX(-currentCard.getMeasuredWidth()).withEndAction(new PhotoCardIdleRunnable(this));
        endCard.animate().translationX(0);
    }

    @Override
    public void onSelected(int count) {
        QuickCreateRecordDialog dialog = new QuickCreateRecordDialog(getContext(), count);
        dialog.setListener(new PhotoCardCallback(this));
        dialog.show();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Requires setFragment; while the fragment's box is expanded, a reload is posted when the
        // view leaves the window.
        if (fragment.boxExpanded) {
            post(new ReloadRunnable(this));
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        firstCard = (DatePhotoCard) findViewById(R.id.photo_card_a);
        secondCard = (DatePhotoCard) findViewById(R.id.photo_card_b);
        cardSource = GalleryLoader.getInstance(getContext().getApplicationContext());
        cards = cardSource.getGroups();
        // Null means the groups are not loaded yet, so loading starts with a runnable that holds
        // this view instead of binding now.
        if (cards == null) {
            cardSource.load(new PhotoCardLoadRunnable(this));
        } else {
            bindCards();
        }
        AnalyticsUtils.logAction("guide_open");
    }

    public void setFragment(FamilyTimelineFragment fragment) {
        this.fragment = fragment;
    }
}
