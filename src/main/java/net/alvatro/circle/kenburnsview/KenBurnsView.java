/*
 * Runs a slow zoom-and-pan slideshow over three stacked ImageView slots. One slot is visible while
 * the other two hold the previous and next data items, so a switch cross-fades into an image that
 * is already loaded and starts a random zoom and pan on it. Timing runs on handler: start posts
 * SequentialSwitchTask, which steps the slot, the data index and an optional pager forward and
 * keeps reposting itself. setCurrentIndex cancels that loop and posts DirectionalSwitchTask to
 * pick the slot for a jump forward or back. The setters need onFinishInflate to have found the
 * container first.
 */
package net.alvatro.circle.kenburnsview;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.List;
import java.util.Random;

import net.alvatro.circle.R;
import net.alvatro.circle.util.MediaUtils;

public class KenBurnsView extends FrameLayout {

    private final Random random = new Random();
    /**
     * Milliseconds each image stays up and its zoom lasts. The switch tasks repost after
     * displayDuration minus twice transitionDuration, 10000 - 2*500 = 9000 ms by default.
     */
    int displayDuration = 10000;
    /**
     * Milliseconds of the cross-fade between two slots.
     */
    int transitionDuration = 500;
    private boolean running;
    private float maxScale = 1.5f;
    private float minScale = 1;
    /**
     * The three slots; null until initImageViews runs.
     */
    private ImageView[] images;
    /**
     * Data-list index shown now; previousIndex holds the value it had before the last
     * setCurrentIndex call.
     */
    private int currentIndex = 0;
    private int previousIndex = 0;
    private Context context;
    /**
     * Slot currently visible. -1 means no switch has run yet, so the first switch only starts the
     * zoom on slot 0 without fading.
     */
    private int viewIndex = -1;
    private List<String> imageUrls;
    private List<Integer> resourceIds;
    private List<Object> mixedItems;
    private LoadType loadType = LoadType.String;
    private FrameLayout container;
    /**
     * Optional; when set, sequential switches move it in step with currentIndex.
     */
    private LoopViewPager pager;
    private ImageView.ScaleType scaleType = null;

    public KenBurnsView(Context context) {
        this(context, null);
    }

    public KenBurnsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KenBurnsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    Runnable nextTask = new SequentialSwitchTask(this);
    private Runnable directionalTask = new DirectionalSwitchTask(this);

    /**
     * Bound to the looper of the thread that constructs the view; both switch tasks post through
     * it.
     */
    final Handler handler = new Handler();
    /**
     * Per instance, so each view keeps its own. It stays valid only until a setter resets it to 0,
     * and a value of 0 forces a recount.
     */
    private int cachedCount = 0;

    /**
     * Returns an offset within plus or minus size*(scale-1)/2, which is how far a view scaled
     * about its centre overhangs each edge, so the image edge stays out of sight. Example: width
     * 1000 at scale 1.5 allows up to 250 px either way.
     */
    private float randomOffset(int size, float scale) {
        return size * (scale - 1) * (random.nextFloat() - .5f);
    }

    /**
     * Maps a slot to the slot holding the previous item (forward true) or the next item (forward
     * false), matching where preloadNeighbors puts them: 0 goes to 2 or 1, 1 goes to 0 or 2, and 2
     * goes to 1 or 0. Any other input returns 0.
     */
    private int nextDirection(int direction, boolean forward) {
        int ret = 0;

        if (direction == 0) {
            ret = forward ? 2 : 1;
        } else if (direction == 1) {
            ret = forward ? 0 : 2;
        } else if (direction == 2) {
            ret = forward ? 1 : 0;
        }
        return ret;
    }

    /**
     * Loads data item viewedIndex into slot index, the wrapped previous item into slot (index+2)%3
     * and the wrapped next item into slot (index+1)%3. A neighbour equal to viewedIndex is
     * skipped, so with one item only slot index is filled; with two items and viewedIndex 0, both
     * neighbours are item 1.
     */
    private void preloadNeighbors(int index, int viewedIndex) {
        // 1. preload current
        loadImage(viewedIndex, index);

        int left = viewedIndex - 1;
        int right = viewedIndex + 1;

        if (left < 0) {
            left = getSizeByLoadType() - 1;
        }

        if (right > getSizeByLoadType() - 1) {
            right = 0;
        }

        if (index == 0) {
            // 2.1 preload pre
            if (viewedIndex != left) {
                loadImage(left, 2);
            }

            // 2.2 preload next
            if (viewedIndex != right) {
                loadImage(right, 1);
            }
        } else if (index == 1) {
            // 2.1 preload pre
            if (viewedIndex != left) {
                loadImage(left, 0);
            }

            // 2.2 preload next
            if (viewedIndex != right) {
                loadImage(right, 2);
            }
        } else if (index == 2) {
            // 2.1 preload pre
            if (viewedIndex != left) {
                loadImage(left, 1);
            }

            // 2.2 preload next
            if (viewedIndex != right) {
                loadImage(right, 0);
            }
        }
    }

    /**
     * Jumps the view to its start scale and offset, then animates to the end values over duration.
     */
    private void animateView(View v, long duration, float fromScale, float toScale, float fromX, float fromY, float toX, float toY) {
        v.setScaleX(fromScale);
        v.setScaleY(fromScale);
        v.setTranslationX(fromX);
        v.setTranslationY(fromY);
        v.animate().translationX(toX).translationY(toY).scaleX(toScale).scaleY(toScale).setDuration(duration).start();
    }

    private void initImageViews(FrameLayout container) {
        images = new ImageView[3];
        // Slot 0 is built and added last, so it lies on top and is the only one left opaque.
        for (int i = 2; i >= 0; i--) {
            images[i] = new ImageView(context);
            if (i != 0) {
                images[i].setAlpha(0f);
            }
            if (scaleType != null) {
                images[i].setScaleType(scaleType);
            }
            images[i].setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            container.addView(images[i]);
        }
        preloadNeighbors(0, 0);
    }

    // viewIndex <- for view index, currentIndex of dataList
    private void loadImage(int currentIndex, int viewIndex) {
        // URL lists and resource IDs are loaded. Mixed items leave the slot unchanged.
        switch (loadType) {
            case String:
                MediaUtils.loadImage(images[viewIndex], imageUrls.get(currentIndex));
                break;
            case ResourceID:
                images[viewIndex].setImageResource(resourceIds.get(currentIndex));
                break;
            case MIXING:
                break;
            default:
                break;
        }
    }

    /**
     * Picks the slot for a jump from previousIndex to currentIndex. A move back, or to the same
     * index, takes the previous-item slot, and a move forward takes the next-item slot. A wrap
     * between the first and last items then applies one more step in the opposite direction.
     * Example: viewIndex 0, previousIndex 3 and currentIndex 2 pick slot 2.
     */
    final void advanceDirectional() {
        if (images.length > 0) {
            if (viewIndex == -1) {
                viewIndex = 0;
                ImageView imageView = images[viewIndex];
                applyKenBurns(imageView);
            } else {
                int nextIndex = viewIndex;
                if (previousIndex >= currentIndex) {
                    viewIndex = nextDirection(viewIndex, true);
                } else {
                    viewIndex = nextDirection(viewIndex, false);
                }

                if (previousIndex == 0 && currentIndex == getSizeByLoadType() - 1) {
                    viewIndex = nextDirection(viewIndex, true);
                }

                if (previousIndex == getSizeByLoadType() - 1 && currentIndex == 0) {
                    viewIndex = nextDirection(viewIndex, false);
                }

                if (viewIndex >= images.length) {
                    viewIndex = 0;
                }

                ImageView nextImageView = images[viewIndex];
                // Runs before the fade so the incoming slot and its neighbours hold images for the
                // current item.
                preloadNeighbors(viewIndex, currentIndex);
                // Reset to hidden so the fade-in starts from 0 whatever alpha the slot had.
                nextImageView.setAlpha(0f);
                ImageView currentImageView = images[nextIndex];

                this.applyKenBurns(nextImageView);
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.setDuration(transitionDuration);
                ObjectAnimator fadeOut = ObjectAnimator.ofFloat(currentImageView, "alpha", 1f, 0f);
                ObjectAnimator fadeIn = ObjectAnimator.ofFloat(nextImageView, "alpha", 0f, 1f);
                animatorSet.playTogether(fadeOut, fadeIn);
                animatorSet.start();
            }
        }
    }

    /**
     * Steps the visible slot 0, 1, 2, 0. When a pager is set it also steps the data index,
     * wrapping to 0 after the last item, and moves the pager without firing its listener. Without
     * a pager currentIndex stays put, so the same item is loaded into the next slot.
     */
    final void advanceSequential() {
        if (images != null && images.length > 0) {
            if (viewIndex == -1) {
                viewIndex = 0;
                ImageView imageView = images[viewIndex];
                applyKenBurns(imageView);
            } else {
                // nextIndex keeps the outgoing slot for the fade-out while viewIndex moves past
                // it.
                int nextIndex = viewIndex++;
                if (viewIndex >= images.length) {
                    viewIndex = 0;
                }

                if(pager != null){
                    ++currentIndex;
                    if(currentIndex >= getSizeByLoadType()){
                        currentIndex = 0;
                    }
                    pager.setCurrentItemInternal(currentIndex, false);
                }

                ImageView nextImageView = images[viewIndex];

                preloadNeighbors(viewIndex, currentIndex);

                nextImageView.setAlpha(0f);
                ImageView currentImageView = images[nextIndex];

                this.applyKenBurns(nextImageView);
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.setDuration(transitionDuration);
                ObjectAnimator fadeOut = ObjectAnimator.ofFloat(currentImageView, "alpha", 1f, 0f);
                ObjectAnimator fadeIn = ObjectAnimator.ofFloat(nextImageView, "alpha", 0f, 1f);
                animatorSet.playTogether(fadeOut, fadeIn);
                animatorSet.start();
            }
        }
    }

    /**
     * Uniform in [minScale, maxScale), which is 1 to 1.5 by default.
     */
    private float randomScale() {
        return minScale + random.nextFloat() * (maxScale - minScale);
    }

    private void scheduleDirectional() {
        handler.post(directionalTask);
    }

    /**
     * Caches the size of the list chosen by loadType; that list must be non-null. A size of 0 is
     * the not-cached marker, so an empty list is recounted on every call.
     */
    private int getSizeByLoadType() {

        if (cachedCount > 0) {
            return cachedCount;
        }

        switch (loadType) {
            case String:
                cachedCount = imageUrls.size();
                break;
            case ResourceID:
                cachedCount = resourceIds.size();
                break;
            case MIXING:
                cachedCount = mixedItems.size();
                break;
        }
        return cachedCount;
    }

    /**
     * Cancels only pending switch tasks; a fade or zoom already running plays to its end.
     */
    public void stop() {
        running = false;
        handler.removeCallbacks(nextTask);
        handler.removeCallbacks(directionalTask);
    }

    // currentIndex: index of dataList
    public void setCurrentIndex(int currentIndex) {
        previousIndex = this.currentIndex;
        if (handler != null) {
            stop();
            scheduleDirectional();
        }
        this.currentIndex = currentIndex;
    }

    /**
     * Picks a start scale and moves 0.2 toward the middle: above 1.2 it zooms out, otherwise it
     * zooms in, e.g. 1.3 to 1.1 or 1.05 to 1.25. Offsets use the view's current size, so before
     * layout they are 0.
     */
    public void applyKenBurns(ImageView view) {
        float startScale = randomScale();
        float endScale = startScale > 1.2f ? startScale - .2f : startScale + .2f;
        float fromTranslationX = randomOffset(view.getWidth(), startScale);
        float fromTranslationY = randomOffset(view.getHeight(), startScale);
        float toTranslationX = randomOffset(view.getWidth(), endScale);
        float toTranslationY = randomOffset(view.getHeight(), endScale);
        animateView(view, displayDuration, startScale, endScale, fromTranslationX, fromTranslationY, toTranslationX, toTranslationY);
    }

    /**
     * Switches to URL loading and drops the cached count. Slots are created only on the first
     * call. Preloading writes into the slots, so onFinishInflate must have run before this.
     */
    public void setImageUrls(List<String> urls) {
        loadType = LoadType.String;
        cachedCount = 0;
        this.imageUrls = urls;
        if (container != null) {
            if (images == null) {
                initImageViews(container);
            }
        }
        preloadNeighbors(0, 0);
    }

    /**
     * Posts the sequential task at once; when viewIndex is -1, its first run only starts the zoom
     * on slot 0.
     */
    public void start() {
        running = true;
        handler.post(nextTask);
    }

    /**
     * Switches to resource loading and builds three new slots in the container, which also
     * preloads item 0.
     */
    public void setResourceIds(List<Integer> resourceIds) {
        loadType = LoadType.ResourceID;
        cachedCount = 0;
        this.resourceIds = resourceIds;
        if (container != null) {
            initImageViews(container);
        }
    }

    public ImageView[] getImages() {
        return images;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the loop on reattach only if slots exist and it is not already running.
        if (images != null && !running) {
            start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Inflates the layout into this view; the setters rely on the container found here.
        FrameLayout frameLayout = (FrameLayout) this.inflate(getContext(), R.layout.ken_burns_view, this);
        container = (FrameLayout) frameLayout.findViewById(R.id.imageContainer);
    }

    public void setPager(LoopViewPager pager) {
        this.pager = pager;
    }

    /**
     * Applies only to slots created after this call, because initImageViews reads it.
     */
    public void setScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
    }


}
