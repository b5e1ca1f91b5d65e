/*
 * Wires the action buttons of a photo card: like, like count, comment and more. bind must run
 * before setItem, because setItem writes to likeCountView, and setHost must be called before any
 * click that uses the host. Clicks that arrive before setItem are ignored. The like-count button
 * opens the host's user picker with PopupItemClickListener, whose LikeCallback reads context,
 * item, likeCountView and host from this object. The more button opens a receiver popup, and its
 * choice goes to CommentAddListener.
 */
package net.alvatro.circle.widget;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;

import net.alvatro.circle.R;
import net.alvatro.circle.model.Activity2;
import net.alvatro.circle.ui.ClassPickerPopup;
import net.alvatro.circle.ui.RecordPanel;

public class PhotoCardActions implements OnClickListener {
    Context context;
    private ViewGroup container;
    TextView likeCountView;
    Activity2 item;
    RecordPanel host;
    private View likeView;
    private View commentView;
    private View badgeView;
    private View moreView;
    private net.alvatro.circle.widget.ReceiverSelectPopup userPopup;
    /**
     * Created once per instance and reused for every like-count picker shown.
     */
    private OnItemClickListener itemClickListener = new PopupItemClickListener(this);

    private void showPopup() {
        // The popup is created on first use and kept for later shows.
        if (this.userPopup == null) {
            this.userPopup = new net.alvatro.circle.widget.ReceiverSelectPopup(this.context);
        }
        int[] location = new int[2];
        this.moreView.getLocationInWindow(location);
        // Only the button's window y is passed, so the popup lines up vertically with the more
        // button.
        this.userPopup.showAt(location[1]);
        // A new CommentAddListener is set on each show. It reads item only when the choice
        // arrives, so it acts on whatever item is current at that moment.
        this.userPopup.setListener(new CommentAddListener(this));
    }

    private void bindClickListener(View view) {
        // A layout may lack any of these buttons, and a missing one is skipped.
        if (view != null) {
            view.setOnClickListener(this);
        }
    }

    public void bind(Context context, ViewGroup view) {
        this.container = view;
        this.context = context;
        this.likeView = view.findViewById(R.id.card_like_btn);
        this.likeCountView = (TextView) view.findViewById(R.id.card_like_count_btn);
        this.moreView = view.findViewById(R.id.card_more);
        this.commentView = view.findViewById(R.id.card_comment_btn);
        this.badgeView = view.findViewById(R.id.card_badge);
        bindClickListener(this.likeView);
        bindClickListener(this.commentView);
        bindClickListener(this.likeCountView);
        bindClickListener(this.moreView);
    }

    public void setItem(Activity2 instance) {
        this.item = instance;
        if (this.badgeView != null) {
            int i;
            View view = this.badgeView;
            // 0 is View.VISIBLE and 4 is View.INVISIBLE, so for items not issued by the current
            // user the badge is hidden but keeps its space.
            if (instance.isIssuedByMe()) {
                i = 0;
            } else {
                i = 4;
            }
            view.setVisibility(i);
        }
        // Like state 0 picks the bright icon, and any other value picks the plain one.
        if (instance.getLikeState() == 0) {
            this.likeCountView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_liked_bright, 0, 0, 0);
        } else {
            this.likeCountView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_liked, 0, 0, 0);
        }
    }

    public void setHost(RecordPanel host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (this.item != null) {
            switch (v.getId()) {
                case R.id.card_comment_btn :
                    // The comment button opens a ForkGalleryDialog for the item.
                    new ForkGalleryDialog(this.context, this.item).show();
                    break;
                case R.id.card_like_btn :
                    this.host.setRecord(this.item);
                    break;
                case R.id.card_like_count_btn :
                    // The picker comes from the host's getState and may be shared with other code,
                    // so its item listener is set again before each show.
                    ClassPickerPopup prompt = this.host.getState();
                    prompt.setItemClickListener(this.itemClickListener);
                    int[] loc = new int[2];
                    this.likeCountView.getLocationInWindow(loc);
                    prompt.showAt(loc[1], R.drawable.bg_select_user);
                    break;
                case R.id.card_more :
                    showPopup();
                    break;
                default :
                    break;
            }
        }
    }
}
