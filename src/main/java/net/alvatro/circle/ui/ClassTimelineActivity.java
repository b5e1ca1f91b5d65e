/*
 * Shows the record timeline of one class. The activity reads the class id and the class JSON from
 * its intent, binds the audio player service and hosts a list fragment that loads and draws the
 * class's records. The id sits in a static field that the fragment's fetch and load methods read.
 * The fragment copies viewType and classData from its host in onAttach, so the host's onCreate
 * must fill them before the fragment attaches. With viewType 1 each record gets a custom row;
 * other values fall back to the parent list fragment's rows.
 */
package net.alvatro.circle.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.rey.material.app.ThemeManager;

import net.alvatro.circle.R;
import net.alvatro.circle.media.AudioPlayer;
import net.alvatro.circle.model.Activity2;
import net.alvatro.circle.model.ActivityChangeListener;
import net.alvatro.circle.model.ActivityManager;
import net.alvatro.circle.model.ActivityRepository;
import net.alvatro.circle.model.ListCallback;
import net.alvatro.circle.model.ModelWrapper;
import net.alvatro.circle.model.Teacher;
import net.alvatro.circle.ui.parent.ParentAchievementListFragment;
import net.alvatro.circle.util.DimenUtils;
import net.alvatro.circle.util.MediaUtils;
import net.alvatro.circle.util.TimeFormat;
import net.alvatro.circle.widget.AddClassActionDialog;
import net.alvatro.circle.widget.ConfirmDialog;

import java.util.Date;
import java.util.List;

public class ClassTimelineActivity extends BaseActivity {
    /**
     * Static so the nested fragment can read it as ClassTimelineActivity.classId without a host
     * reference; each onCreate overwrites it, so the most recently created timeline sets the id
     * every fragment uses.
     */
    static int classId = 0;
    ClassTimelineFragment timelineFragment;
    Teacher classData;
    AddClassActionDialog actionDialog;
    /**
     * Read from the class JSON with a default of 1, then copied into the fragment in onAttach,
     * where it picks the row rendering and the list divider.
     */
    int viewType;
    AudioPlayer audioPlayer;
    /**
     * Stays false when onCreate returns early for a zero id or an empty class extra.
     */
    boolean serviceBound;

    /**
     * Built once with the instance, so bindService and unbindService get the same connection
     * object.
     */
    protected ServiceConnection connection = new ClassTimelinePlayerConnection(this);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 is the settings screen started from the options menu; a result code of 2
        // from it closes this timeline as well, and every other result goes to the default
        // handling.
        if (requestCode == 0 && resultCode == 2) {
            finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // The cast requires every fragment attached to this activity to be a
        // ClassTimelineFragment.
        timelineFragment = (ClassTimelineFragment) fragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeManager.init(this, 1, 0, null);
        // getIntExtra returns 0 when the extra is absent, so a missing id closes the screen at
        // once.
        classId = getIntent().getIntExtra("class_id", 0);
        if (classId == 0) {
            finish();
        } else {
            String classJson = getIntent().getStringExtra("class");
            // With an empty class extra the activity neither sets a layout nor binds the service,
            // and it does not finish.
            if (!TextUtils.isEmpty(classJson)) {
                classData = new Teacher(JSONObject.parseObject(classJson));
                viewType = classData.getInt("viewType", 1);
                setTitle(classData.getString("name"));
                setContentView(R.layout.activity_class_timeline);
                bindService(new Intent(this, AudioPlayer.class), connection, BIND_AUTO_CREATE);
                serviceBound = true;
                findViewById(R.id.btn_act).setOnClickListener(new ClassTimelineMenuListener(this));
            }
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.class_timeline, menu);
        return true;
    }


    @Override
    public void onDestroy() {
        // The player service is only bound once a class was loaded
        if (serviceBound) {
            unbindService(connection);
        }
        super.onDestroy();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        if (item.getItemId() == R.id.menu_setting) {
            Intent intent = new Intent(this, ClassSettingActivity.class);
            // The settings screen gets the current class as JSON, and its result returns through
            // onActivityResult under request code 0.
            intent.putExtra("class", classData.toJSONString());
            startActivityForResult(intent, 0);
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    public static class ClassTimelineFragment extends ParentAchievementListFragment implements ActivityChangeListener {

        /**
         * Copied from the host in onAttach; openDetail stores it on each opened record and onStop
         * saves it back.
         */
        Teacher classData;

        private int viewType;

        @Override
        protected View bindItemView(Activity2 item, View convertView) {
            View result;
            if (viewType == 1) {
                ClassTimelineViewHolder holder;
                View view;
                // A null convertView means a new row is inflated and its holder created; otherwise
                // the holder stored with the recycled view is reused.
                if (convertView == null) {
                    view = LayoutInflater.from(getActivity()).inflate(R.layout.item_class_timeline, null, false);
                    holder = new ClassTimelineViewHolder(this, view);
                    // The holder is kept under the layout id; the plain tag carries the item
                    view.setTag(R.layout.item_class_timeline, holder);
                } else {
                    view = convertView;
                    holder = (ClassTimelineViewHolder) convertView.getTag(R.layout.item_class_timeline);
                }
                // Every field below is set on each bind, in both branches of each check, so a
                // recycled row keeps nothing from the item it showed before.
                holder.avatarView.setVisibility(View.VISIBLE);
                String imageUrl = item.getFirstPhotoUrl();
                MediaUtils.loadImageWithDefault(holder.avatarView, imageUrl, R.drawable.class_record_item_default);

                SpannableStringBuilder contentBuilder = new SpannableStringBuilder();
                contentBuilder.append(DimenUtils.highlightText(getActivity(), item.getCreatorName() + ": "));
                String content = item.getContent2();
                // With no text the row shows bracketed markers instead: the audio one, the photo
                // one, both when both exist, or only the creator name when there is neither.
                if (TextUtils.isEmpty(content)) {
                    if (item.hasAudio()) {
                        contentBuilder.append("[语音]");
                    }
                    if (item.hasPhotos()) {
                        contentBuilder.append("[图片]");
                    }
                } else {
                    contentBuilder.append(content);
                }
                holder.contentView.setText(contentBuilder);

                List<ModelWrapper> comments = item.getComments();
                // nameView shows the comment count; when it is positive the row previews the last
                // comment, the element at index commentCount - 1, e.g. index 2 for three comments.
                int commentCount = MediaUtils.listSize(comments);
                holder.nameView.setText("" + commentCount);
                if (commentCount > 0) {
                    holder.statusView.setVisibility(View.VISIBLE);
                    ModelWrapper lastComment = comments.get(commentCount - 1);
                    String str = lastComment.getString("issuerName") + ": ";
                    String lastCommentText = lastComment.getString("content");
                    // A comment with empty text but an audio attachment gets the audio marker in
                    // place of its text.
                    if (TextUtils.isEmpty(lastCommentText) && lastComment.getFirstAudio() != null) {
                        lastCommentText = "[语音]";
                    }
                    str = str + lastCommentText;
                    holder.statusView.setText(str);
                    // The time shown is the last comment's time when there are comments, otherwise
                    // the record's own creation time.
                    holder.timeView.setText(TimeFormat.formatTimeAgo(getActivity(), lastComment.getCreatedAt()));
                } else {
                    holder.statusView.setVisibility(View.GONE);
                    Date createdAt = item.getCreatedAt();
                    holder.timeView.setText(TimeFormat.formatTimeAgo(getActivity(), createdAt));
                }

                // The badge is hidden at zero; openDetail resets this count to 0 before a record
                // is opened.
                int unreadCount = item.getIntValue("unreadCount");
                if (unreadCount == 0) {
                    holder.countView.setVisibility(View.GONE);
                } else {
                    holder.countView.setVisibility(View.VISIBLE);
                    holder.countView.setText(unreadCount + "");
                }

                holder.actionBar.bind(item);

                view.setTag(item);
                // Local records show a status header; a failed one gets a retry listener on the
                // title and a visible footer with its own listener, while one still sending hides
                // the footer.
                if (item.isLocal()) {
                    holder.headerView.setVisibility(View.VISIBLE);

                    if (item.isFailed()) {
                        holder.titleView.setText("发送失败，点击重试");
                        holder.titleView.setOnClickListener(new ItemActionClickListener(this, item));
                        holder.footerView.setVisibility(View.VISIBLE);
                        holder.footerView.setOnClickListener(new ItemClickListener(this, item));
                    } else {
                        holder.titleView.setText("发送中...");
                        holder.footerView.setVisibility(View.GONE);
                    }
                } else {
                    holder.headerView.setVisibility(View.GONE);
                }

                result = view;

            } else {
                // For any viewType other than 1, the parent fragment builds the row.
                result = super.bindItemView(item, convertView);
            }
            return result;
        }

        @Override
        protected List<Activity2> fetchAchievements(int page, ListCallback<Activity2> listCallback) {
            ActivityRepository activityRepository = ActivityRepository.getInstance();
            return activityRepository.loadMoreActivities(ClassTimelineActivity.classId, page, listCallback);
        }

        @Override
        protected List<Activity2> fetchAchievements(ListCallback<Activity2> listCallback) {
            ActivityRepository activityRepository = ActivityRepository.getInstance();
            return activityRepository.loadActivities(ClassTimelineActivity.classId, listCallback);
        }

        @Override
        protected void openDetail(Activity2 detail) {
            // Local records are not opened; for others the unread count is cleared and the class
            // attached, then the record is saved through ActivityManager before the parent opens
            // the detail.
            if (!detail.isLocal()) {
                detail.putInt("unreadCount", 0);
                detail.putObject("class", classData);
                ActivityManager.getInstance().updateLocalActivity(detail);
                super.openDetail(detail);
            }
        }


        @Override
        protected void onPrepareList() {
            View view = getActivity().getLayoutInflater().inflate(R.layout.header_class_timeline, null);
            // Adds the class header as a list header, so the list's positions include it.
            listView.addHeaderView(view);
        }

        /**
         * Builds a confirm dialog with a red delete button; the deletion itself happens in
         * ItemConfirmClickListener, which receives the item and the dialog.
         */
        void confirmDeleteRecord(Activity2 item) {
            ConfirmDialog dialog = new ConfirmDialog(getActivity());
            dialog.positiveAction(getString(R.string.btn_delete));
            dialog.positiveActionTextColor(0xFFFF0000);
            dialog.title("提示");
            dialog.message("删除本条记录？");
            dialog.negativeAction(getString(R.string.btn_cancel));
            dialog.positiveActionClickListener(new ItemConfirmClickListener(this, item, dialog));
            dialog.show();
        }

        @Override
        protected void registerListeners() {
            ActivityRepository.getInstance().setListener(this);
        }

        @Override
        protected void unregisterListeners() {
            // Unregistering passes null rather than removing this fragment by reference.
            ActivityRepository.getInstance().setListener(null);
        }

        @Override
        protected boolean canShowMenu() {
            return false;
        }

        @Override
        protected void showLoadingTitle() {

        }

        @Override
        protected List<Activity2> loadAchievements() {
            ActivityRepository activityRepository = ActivityRepository.getInstance();
            return activityRepository.getActivities(ClassTimelineActivity.classId);
        }

        @Override
        protected int getInviteGuideState() {
            return 0;
        }

        @Override
        public void onAttach(Activity activity) {
            super.onAttach(activity);
            // The host must be a ClassTimelineActivity whose onCreate has already read the class
            // JSON, or classData stays null here.
            viewType = ((ClassTimelineActivity) activity).viewType;
            this.classData = ((ClassTimelineActivity) activity).classData;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(R.layout.fragment_class_timeline, container, false);
        }

        @Override
        public void onStop() {
            super.onStop();
            // Each stop clears the class's unread flag and saves the class through
            // ActivityManager; classData must be non-null by now.
            classData.putBoolean("haveUnreadMessages", false);
            ActivityManager.getInstance().updateClass(classData);
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // Only the custom row layout gets the horizontal divider, one unit from
            // DimenUtils.toPixels high.
            if (viewType == 1) {
                listView.setDivider(getResources().getDrawable(R.drawable.divider_horizontal));
                listView.setDividerHeight(DimenUtils.toPixels(getActivity(), 1));

            }
            listView.setOnItemClickListener(new ClassTimelineItemClickListener(this));
        }
    }
}
