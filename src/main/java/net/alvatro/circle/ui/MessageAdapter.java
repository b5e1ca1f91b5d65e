/*
 * Builds the rows of MessageListFragment's message list from the fragment's messages field, where
 * each JSON message's messageType picks one of four row kinds. getView asks getItemViewType for
 * the kind and hands the work to a bind method: one for likes and comments, one for friend or
 * follower requests, and one for new friend, follower or parent notices. Unknown kinds get an
 * empty View. Each bind method reuses the holder kept as the row's tag, reads the message payload
 * and sets click listeners that open screens through the fragment. Like and comment rows also
 * store their record id as a keyed tag, which the fragment's item click handler reads.
 */
package net.alvatro.circle.ui;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import net.alvatro.circle.R;
import net.alvatro.circle.model.AppSession;
import net.alvatro.circle.model.AudioAttachment;
import net.alvatro.circle.model.FollowApproval;
import net.alvatro.circle.model.JsonEntity;
import net.alvatro.circle.model.Photo;
import net.alvatro.circle.model.Student;
import net.alvatro.circle.model.User;
import net.alvatro.circle.util.DimenUtils;
import net.alvatro.circle.util.MediaUtils;
import net.alvatro.circle.util.TimeFormat;

import java.util.List;

class MessageAdapter extends BaseAdapter {
    final MessageListFragment fragment;

    /**
     * Taken from the fragment's activity when the adapter is built; it is used to inflate rows and
     * by the click listeners to build intents.
     */
    Context context;

    MessageAdapter(MessageListFragment fragment) {
        this.fragment = fragment;
        this.context = fragment.getActivity();
    }

    /**
     * Binds a like or comment row. It takes the sender from a payload key chosen by messageType
     * and shows an audio clip, comment text or like icon. It also shows the record's first photo
     * or its text, and the relative time.
     */
    private View bindNotificationView(int position, View convertView) {
        AudioCommentHolder h;
        // A row replaced by an empty View below carries no holder and must not be reused as is.
        if (convertView == null || convertView.getTag() == null) {
            convertView = View.inflate(context, R.layout.item_friend_like, null);
            h = new AudioCommentHolder(this, convertView);
            convertView.setTag(h);
        } else {
            h = (AudioCommentHolder) convertView.getTag();
        }

        JsonEntity message = getMessage(position);
        JsonEntity payload;
        try {
            // If reading the payload throws, the view is returned without being rebound for this
            // message.
            payload = message.getChild("payload");
        } catch (Exception e) {
            return convertView;
        }

        User sender;
        String messageType = message.getString("messageType");
        // Each message type keeps its sender under its own payload key: student for studentLike,
        // user for like, and issuer for everything else that reaches this method, which is
        // comment.
        if ("studentLike".equals(messageType)) {
            sender = payload.getObject(User.class, "student");
        } else if ("like".equals(messageType)) { // 朋友点赞
            sender = payload.getObject(User.class, "user");
        } else { // 朋友评论
            sender = payload.getObject(User.class, "issuer");
        }

        // A row without a sender is replaced by an empty View; that view has no holder tag, so a
        // recycled one is inflated again above.
        if (sender == null) {
            convertView = new View(context); // remove this view
            return convertView;
        }

        MediaUtils.loadImageWithPlaceholder(h.avatarView, sender.getAvatarUrl(), R.drawable.avatar_default);
        String name = sender.getName();
        // When replyToIssuerName is present, the name line reads sender@replied, and both names
        // are highlighted in the same colour.
        String replyToUserName = message.getString("replyToIssuerName");

        SpannableStringBuilder sb = new SpannableStringBuilder();
        int hColor = fragment.getResources().getColor(R.color.yellow_ffe866);
        sb.append(DimenUtils.highlightText(context, name, hColor));
        if (!TextUtils.isEmpty(replyToUserName)) {
            sb.append("@");
            sb.append(DimenUtils.highlightText(context, replyToUserName, hColor));
        }
        h.nameView.setText(sb);

        // Comment rows show their first audio clip if there is one, and otherwise the comment text
        // in timeView; like rows hide both and show a like icon instead.
        if (!"studentLike".equals(messageType) && !"like".equals(messageType)) {
            List<AudioAttachment> comments = payload.getList(AudioAttachment.class, "commentAudios");
            AudioAttachment audio = MediaUtils.isListEmpty(comments) ? null : comments.get(0);
            h.playIconView.setVisibility(View.GONE);
            if (audio != null) {
                h.audioView.setAudio(audio);
                h.audioView.setVisibility(View.VISIBLE);
                h.timeView.setVisibility(View.GONE);
            } else {
                h.audioView.setVisibility(View.GONE);
                h.timeView.setText(payload.getString("commentContent"));
                h.timeView.setVisibility(View.VISIBLE);
            }
        } else {
            h.audioView.setVisibility(View.GONE);
            h.timeView.setVisibility(View.GONE);
            h.playIconView.setVisibility(View.VISIBLE);
            // When likeType is missing, the default thumb-up drawable is shown by loading a null
            // URL with that placeholder.
            JsonEntity like = payload.getChild("likeType");
            if (like != null) {
                MediaUtils.loadImageWithPlaceholder(h.playIconView, like.getString("icon"), R.drawable.like_thumb_up);
            } else {
                // default like image
                MediaUtils.loadImageWithPlaceholder(h.playIconView, null, R.drawable.like_thumb_up);
            }
        }

        h.durationView.setText(TimeFormat.formatRelativeDay(context, message.getCreatedAt(), true));

        // Stored below as a keyed tag so that MessageItemClickListener can open the record when
        // the row is tapped.
        int recordId = payload.getIntValue("activityId");
        List<Photo> photos = payload.getList(Photo.class, "activityPhotos");
        // With photos, only the first one is shown and the text view is hidden; without photos,
        // the photo view is hidden and activityContent is set as the text, or cleared when it is
        // empty.
        if (!MediaUtils.isListEmpty(photos)) {
            convertView.findViewById(R.id.item_photo).setVisibility(View.VISIBLE);
            MediaUtils.loadImageWithPlaceholder((ImageView)convertView.findViewById(R.id.item_photo), photos.get(0).getUrl(), R.drawable.common_default);
            ((TextView)convertView.findViewById(R.id.comment_content)).setVisibility(View.GONE);
        } else {
            convertView.findViewById(R.id.item_photo).setVisibility(View.GONE);
            String content = payload.getString("activityContent");
            if (TextUtils.isEmpty(content)) {
                ((ImageView)convertView.findViewById(R.id.item_photo)).setImageResource(R.drawable.common_default);
                ((TextView)convertView.findViewById(R.id.comment_content)).setText("");
            } else {
                ((TextView)convertView.findViewById(R.id.comment_content)).setText(content);
                ((ImageView)convertView.findViewById(R.id.item_photo)).setImageResource(0);
            }
        }
        // The tag is set on every rebind, so a recycled row carries the id of the message it now
        // shows.
        convertView.setTag(R.id.item_photo, recordId);
        return convertView;
    }

    /**
     * Binds a friend or follower request row from the FollowApproval payload; tapping the row
     * opens the request screen.
     */
    private View bindRequestView(int position, View convertView) {
        DetailItemHolder h;
        // No null-tag check is needed here, because this method always returns an inflated row, so
        // a recycled view of this kind always carries a DetailItemHolder.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_friend_request, null);
            h = new DetailItemHolder(this, convertView);
            convertView.setTag(h);
        } else {
            h = (DetailItemHolder) convertView.getTag();
        }

        JsonEntity message = getMessage(position);
        FollowApproval request;
        try {
            request = message.getObject(FollowApproval.class, "payload");
        } catch (Exception e) {
            return convertView;
        }

        // applicant is read without a null check, so every request payload must carry one.
        User requester = request.getObject(User.class, "applicant");
        MediaUtils.loadImageWithPlaceholder(h.avatarView, requester.getAvatarUrl(), R.drawable.avatar_default);
        h.nameView.setText(requester.getName());

        // Approved requests show commentCountView and hide shareCountView; pending requests do the
        // reverse.
        if (request.isApproved()) {
            h.shareCountView.setVisibility(View.GONE);
            h.commentCountView.setVisibility(View.VISIBLE);
        } else {
            h.shareCountView.setVisibility(View.VISIBLE);
            h.commentCountView.setVisibility(View.GONE);
        }

        // The student is looked up in the session by the request's studentId; if the session has
        // no such student, the line is made invisible but still keeps its space.
        Student student = AppSession.getInstance().getStudent(request.getStudentId());
        if (student != null) {
            // Class entries end right after the name, while other students get an extra suffix.
            String relationship = "请求加入" + student.getName() + (student.isClass() ? "" : "的朋友圈");
            h.timeView.setText(relationship);
            h.timeView.setVisibility(View.VISIBLE);
        } else {
            h.timeView.setVisibility(View.INVISIBLE);
        }

        String description = request.getMessage();
        if (!TextUtils.isEmpty(description)) {
            // A non-empty note is shown wrapped in double quotes; an empty note hides the view.
            h.likeCountView.setText("\"" + description + "\"");
            h.likeCountView.setVisibility(View.VISIBLE);
        } else {
            h.likeCountView.setVisibility(View.GONE);
        }

        // A new listener is set on each bind, so a recycled row opens the request it now shows.
        convertView.setOnClickListener(new FriendRequestClickListener(this, message));

        TextView view = (TextView) convertView.findViewById(R.id.item_refresh_info);
        view.setText(TimeFormat.formatRelativeDay(context, message.getCreatedAt(), true));

        return convertView;
    }

    /**
     * Binds a new friend, follower or parent notice; messageType decides both the payload key for
     * the other user and where a tap leads.
     */
    private View bindFollowView(int position, View convertView) {
        FeedItemHolder h;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_friend_follow, null);
            h = new FeedItemHolder(this, convertView);
            convertView.setTag(h);
        } else {
            h = (FeedItemHolder) convertView.getTag();
        }

        JsonEntity message = getMessage(position);
        FollowApproval request;
        try {
            request = message.getObject(FollowApproval.class, "payload");
        } catch (Exception e) {
            return convertView;
        }

        User requester;
        String messageType = message.getString("messageType");
        // newFollower and newParent open ContactProfileActivity with user types 5 and 3; anything
        // else, which here means newFriend, reads friend and opens UserRecordsActivity with type
        // 4.
        if ("newFollower".equals(messageType)) {
            h.contentView.setText("是家人？");
            requester = request.getObject(User.class, "follower");
            convertView.setOnClickListener(new FollowerClickListener(this, requester));
        } else if ("newParent".equals(messageType)) {
            h.contentView.setText("去看看>");
            requester = request.getObject(User.class, "parent");
            convertView.setOnClickListener(new ParentClickListener(this, requester));
        } else {
            h.contentView.setText("去看看>");
            requester = request.getObject(User.class, "friend");
            convertView.setOnClickListener(new FriendClickListener(this, requester));
        }

        MediaUtils.loadImageWithPlaceholder(h.avatarView, requester.getAvatarUrl(), R.drawable.avatar_default);
        h.nameView.setText(requester.getName());

        // Unlike the request row, the student here comes from the payload itself, not from the
        // session.
        User student = request.getObject(User.class, "student");
        if (student != null) {
            String relationship = "已加入" + student.getName() + "的朋友圈";
            h.timeView.setText(relationship);
            h.timeView.setVisibility(View.VISIBLE);
        } else {
            h.timeView.setVisibility(View.INVISIBLE);
        }

        TextView view = (TextView) convertView.findViewById(R.id.item_refresh_info);
        view.setText(TimeFormat.formatRelativeDay(context, message.getCreatedAt(), true));
        return convertView;
    }

    /**
     * Positions index fragment.messages directly, so the adapter always reads whatever list the
     * fragment holds at that moment.
     */
    public JsonEntity getMessage(int position) {
        return fragment.messages.get(position);
    }

    @Override
    public int getCount() {
        return MediaUtils.listSize(fragment.messages);
    }

    @Override
    public Object getItem(int position) {
        return getMessage(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids come from the message itself, not from its position.
        return getMessage(position).getId();
    }

    /**
     * The row kind follows messageType: for example, comment maps to 0, followerRequest to 1,
     * newParent to 2, and any other string to 3.
     */
    @Override
    public int getItemViewType(int position) {
        JsonEntity message = getMessage(position);
        String type = message.getString("messageType");
        int viewType;
        if ("studentLike".equals(type) || "like".equals(type) || "comment".equals(type)) {
            viewType = 0; // 朋友点赞评论
        } else if ("friendRequest".equals(type) || "followerRequest".equals(type)) {
            viewType = 1; // 朋友请求
        } else if ("newFriend".equals(type) || "newFollower".equals(type) || "newParent".equals(type)) {
            viewType = 2; // 新朋友关注提醒
        } else {
            viewType = 3; // 看不懂的消息
        }
        return viewType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Android hands back a convertView only from rows of the same type, which is what lets
        // each bind method cast the tag to its own holder.
        int viewType = getItemViewType(position);
        if (viewType == 0) {
            convertView = bindNotificationView(position, convertView);
        } else if (viewType == 1) {
            convertView = bindRequestView(position, convertView);
        } else if (viewType == 2) {
            convertView = bindFollowView(position, convertView);
        } else {
            // Unknown kinds reuse a recycled empty View or make a new one, so they show nothing.
            if (convertView == null) {
                convertView = new View(context);
            }
        }

        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the four values getItemViewType returns, 0 through 3, or recycled views could
        // reach the wrong bind method.
        return 4;
    }
}
