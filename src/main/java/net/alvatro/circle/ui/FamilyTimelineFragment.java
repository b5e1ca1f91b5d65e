package net.alvatro.circle.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.alvatro.circle.R;
import net.alvatro.circle.api.ApiRequest;
import net.alvatro.circle.kenburnsview.KenBurnsView;
import net.alvatro.circle.kenburnsview.LoopViewPager;
import net.alvatro.circle.media.AudioPlayer;
import net.alvatro.circle.media.PlayMode;
import net.alvatro.circle.model.Activity2;
import net.alvatro.circle.model.ActivityManager;
import net.alvatro.circle.model.AppSession;
import net.alvatro.circle.model.ClassChangeListener;
import net.alvatro.circle.model.EmptyModel;
import net.alvatro.circle.model.JsonEntity;
import net.alvatro.circle.model.ListCallback;
import net.alvatro.circle.model.Teacher;
import net.alvatro.circle.model.TimelineChangeListener;
import net.alvatro.circle.widget.AddAchievementDialog;
import net.alvatro.circle.ui.parent.ParentMainActivity;
import net.alvatro.circle.util.MediaUtils;
import net.alvatro.circle.widget.RefreshLayout;
import net.alvatro.circle.widget.SharePopup;

/**
 * The family home tab: a photo slideshow header, the classes grouped by their public account, the
 * guide rows and the family's record cards, with pull to refresh and load more.
 */
public class FamilyTimelineFragment extends Fragment implements TimelineChangeListener,
        ClassChangeListener, SwipeRefreshLayout.OnRefreshListener {
    FeedAdapter adapter;
    List<Activity2> activities = new ArrayList<>();
    List<ClassGroupData> groups = new ArrayList<>();
    /**
     * Every class of every group, in row order.
     */
    List<Teacher> records = new ArrayList<>();
    public boolean boxExpanded;
    boolean guideShown;
    /**
     * Set when a page of 25 came back, so the footer offers the next page.
     */
    boolean hasMore;
    View headerView;
    TextView titleView;
    ProgressBar progressBar;
    RefreshLayout refreshLayout;
    AudioPlayer audioPlayer;
    RecordPanel timelineCallback = new CommentDelegate(this);
    ClassPickerPopup timelineData;
    SharePopup shareHelper;
    ImageView coverImage;
    KenBurnsView kenBurnsView;
    List<Activity2> photoActivities = new ArrayList<>();
    private RecyclerView listView;
    private View messageBanner;

    /**
     * Hands the player to the rows and to the play button's state listener; called once
     * audioPlayer is set.
     */
    final void bindAudioPlayer() {
        audioPlayer.setPlaylistListener(new MediaStateListener(this));
        // onAttach can bind the player before onViewCreated has built the adapter, so the first
        // bind may have no rows to refresh.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Keeps the records that have photos for the slideshow and gives their first photos to the
     * Ken Burns view; with none it keeps what it shows (an empty list would break its next switch).
     */
    void loadPhotos(List<Activity2> list) {
        // A new list each time, not a cleared one, because setupSlideshow sizes its pager from
        // this list.
        photoActivities = new ArrayList<>();
        List<String> urls = new ArrayList<>();
        for (Activity2 activity : list) {
            if (activity.hasPhotos()) {
                photoActivities.add(activity);
                urls.add(activity.getFirstPhotoUrl());
            }
        }
        if (!urls.isEmpty()) {
            kenBurnsView.setImageUrls(urls);
        }
    }

    /**
     * One page per photo record, or a single blank page when there is none.
     */
    void setupSlideshow() {
        FrameLayout container = (FrameLayout) headerView.findViewById(R.id.view_pager_frame);
        container.removeAllViews();
        // The pager always gets at least one page: no photo records give 1 page, and 3 photo
        // records give 3.
        LoopViewPager pager = new LoopViewPager(getActivity(),
                photoActivities.isEmpty() ? 1 : photoActivities.size(), new PhotoPagerAdapter(this));
        container.addView(pager);
        kenBurnsView.setPager(pager);
    }

    void fetchActivities(int maxId, ListCallback<Activity2> callback) {
        ActivityManager.getInstance().loadFamilyPage(maxId, callback);
    }

    /**
     * The cached family records, which a delete or an update has already changed.
     */
    List<Activity2> getClassGroups(FamilyTimelineFragment fragment) {
        return ActivityManager.getInstance().getFamilyActivities();
    }

    /**
     * Groups the classes by their public account, in the order the classes come; classes without
     * one form the last group.
     */
    void setData(List<Activity2> activities, List<Teacher> classes) {
        // A null list becomes empty, so the rows and the play action never iterate null.
        this.activities = activities == null ? new ArrayList<Activity2>() : activities;
        Map<Integer, ClassGroupData> byAccount = new LinkedHashMap<>();
        if (classes != null) {
            for (Teacher clz : classes) {
                JsonEntity account = clz.getChild("publicAccount");
                // Every class without a public account goes under key 0, so all of them share one
                // group.
                int accountId = account == null ? 0 : account.getId();
                ClassGroupData group = byAccount.get(accountId);
                if (group == null) {
                    group = new ClassGroupData();
                    if (account == null) {
                        group.groupInfo = new EmptyModel();
                        group.groupInfo.putString("name", getString(R.string.section_class));
                    } else {
                        group.groupInfo = new EmptyModel(account.getJson());
                    }
                    // Only a group with a public account has the account's row to open.
                    group.selected = accountId != 0;
                    byAccount.put(accountId, group);
                }
                group.members.add(clz);
            }
        }
        // Removing key 0 and putting it back moves the no-account group to the end of the
        // LinkedHashMap. A plain put would keep the place where it was first seen.
        if (byAccount.containsKey(0)) {
            byAccount.put(0, byAccount.remove(0));
        }
        groups = new ArrayList<>(byAccount.values());
        // Rebuilt from the groups so it follows row order. Groups A[c1, c3] and none[c2] give c1,
        // c3, c2, not the incoming c1, c2, c3.
        records = new ArrayList<>();
        for (ClassGroupData group : groups) {
            records.addAll(group.members);
        }
        updateViews();
    }

    void updateViews() {
        // setData runs in onViewCreated before the adapter exists, so this does nothing on that
        // first call.
        if (adapter != null) {
            // The row counts are brought up to date before the redraw, so the adapter never lays
            // out rows from old counts.
            adapter.updateRowCounts();
            adapter.notifyDataSetChanged();
        }
    }

    void openRecordDetail(Activity2 achievement) {
        Intent intent = new Intent(getActivity(), RecordDetailActivity.class);
        // The record travels as a JSON string. onActivityResult takes it back under
        // "updated_record".
        intent.putExtra("achievement", achievement.toJSONString());
        // The detail answers like the comment screen, so it shares request code 0.
        startActivityForResult(intent, 0);
    }

    /**
     * Shows the new-record action sheet (album, camera, voice or a topic word); the caller makes
     * sure a child exists.
     */
    void showLoading(String hint) {
        new AddAchievementDialog(getActivity()).show();
    }

    void showNewMessageBanner(int count, JsonEntity message) {
        // The banner exists only after onViewCreated, so an earlier call does nothing.
        if (messageBanner == null) {
            return;
        }
        if (count > 0) {
            messageBanner.setVisibility(View.VISIBLE);
            ((TextView) messageBanner.findViewById(R.id.unread_count))
                    .setText(count + "条新消息");
            // With no message given, the avatar keeps whatever it showed before.
            if (message != null) {
                JsonEntity sender = message.getChild("issuer");
                MediaUtils.loadImageWithPlaceholder(
                        (ImageView) messageBanner.findViewById(R.id.avatar),
                        sender == null ? null : sender.getString("avatar"), R.drawable.ic_avatar);
            }
        } else {
            messageBanner.setVisibility(View.GONE);
        }
    }

    /**
     * Closes the photo box and loads the feed again.
     */
    public void reload() {
        // Cleared before the refresh so that the redraw in updateViews shows the box closed.
        boxExpanded = false;
        onRefresh();
        updateViews();
    }

    /**
     * Tapping the home tab again scrolls to the top and refreshes with the spinner showing.
     */
    public void refreshWithSpinner() {
        // The tab can be tapped again before this fragment's view exists.
        if (listView == null) {
            return;
        }
        listView.scrollToPosition(0);
        // setRefreshing(true) only shows the spinner and does not call the refresh listener, so
        // onRefresh is called directly.
        refreshLayout.setRefreshing(true);
        onRefresh();
    }

    /**
     * Shows the photo guide for a few seconds; the photo box opens when it is over.
     */
    void showPhotoGuide() {
        // Set before the redraw, so the rows are drawn with the guide marked as shown.
        guideShown = true;
        updateViews();
        Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.dialog_photo_guide);
        AnimationDrawable animation = new AnimationDrawable();
        // Two frames of 500 ms each, repeated for as long as the dialog is open.
        animation.addFrame(getResources().getDrawable(R.drawable.create_guide_photo), 500);
        animation.addFrame(getResources().getDrawable(R.drawable.create_guide_record), 500);
        animation.setOneShot(false);
        ((ImageView) dialog.findViewById(R.id.image)).setImageDrawable(animation);
        dialog.setOnShowListener(new AnimationShowListener(this, animation));
        dialog.show();
        // Runs for 3000 ms with a tick every 1000 ms for the countdown label, then gets the
        // dialog.
        new DismissCountDownTimer(this, 3000, 1000,
                (TextView) dialog.findViewById(R.id.countdown), dialog).start();
    }

    @Override
    public void onRefresh() {
        // These four loads run on their own. Their results can come back in any order.
        ActivityManager.getInstance().loadFamilyActivities(null);
        ActivityManager.getInstance().loadMyClasses(new ListLoadCallback(this));
        AppSession.getInstance().loadMessages(new UnreadMessagesCallback(this));
        new ApiRequest("family/activities").addParam("limit", 10).get(new ActivityLoadCallback(this));
    }

    /**
     * The family cache was saved: the first page came back, or a record was deleted or changed.
     */
    @Override
    public void onTimelineChanged() {
        activities = ActivityManager.getInstance().getFamilyActivities();
        // Only a list of at least 25 sets the flag. A shorter one leaves hasMore as it was.
        if (MediaUtils.listSize(activities) >= 25) {
            hasMore = true;
        }
        updateViews();
    }

    @Override
    public void onClassChanged() {
        // The records already held are kept. Only the classes are regrouped.
        setData(activities, ActivityManager.getInstance().getMyClasses());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Codes 0 and 2 act whatever the result code. Codes 3 and 4 act only on RESULT_OK. Any
        // other code goes to super.
        if (requestCode == 0) {
            String content = data == null ? null : data.getStringExtra("updated_record");
            if (content == null) {
                // No updated record came back, for example after a back press or a delete, so the
                // family cache is read again.
                activities = ActivityManager.getInstance().getFamilyActivities();
            } else {
                // The record is patched in place, so the list keeps its loaded pages.
                JSONObject json = JSONObject.parseObject(content);
                Activity2 updated = new Activity2(json);
                for (Activity2 item : activities) {
                    // Every item with a matching id is patched, not only the first one.
                    if (item.getId() == updated.getId()) {
                        item.setJson(json);
                    }
                }
            }
            updateViews();
        } else if (requestCode == 2) {
            onRefresh();
        } else if ((requestCode == 3 || requestCode == 4) && resultCode == Activity.RESULT_OK) {
            // A child now exists: go on with the record the user wanted to add.
            showLoading("");
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Only a ParentMainActivity host hands out a player. With any other host audioPlayer stays
        // null and the play action does nothing.
        if (activity instanceof ParentMainActivity) {
            audioPlayer = ((ParentMainActivity) activity)
                    .requestAudioPlayer(new AudioPlayerCallback(this));
        }
        if (audioPlayer != null) {
            bindAudioPlayer();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Registered here and cleared in onDestroy, so the manager holds this fragment only while
        // it lives.
        ActivityManager.getInstance().setFamilyListener(this);
        ActivityManager.getInstance().setClassListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_family_timeline, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        headerView = LayoutInflater.from(getActivity())
                .inflate(R.layout.header_family_timeline, (ViewGroup) view, false);
        coverImage = (ImageView) headerView.findViewById(R.id.blur_cover);
        kenBurnsView = (KenBurnsView) headerView.findViewById(R.id.slideshow);
        messageBanner = headerView.findViewById(R.id.message_banner);
        messageBanner.setOnClickListener(new MessageBoxClickListener(this));
        headerView.findViewById(R.id.btn_add).setOnClickListener(new AddButtonClickListener(this));
        shareHelper = new SharePopup(getActivity());

        listView = (RecyclerView) view.findViewById(android.R.id.list);
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The cached records and classes show at once; onRefresh brings the fresh ones.
        setData(ActivityManager.getInstance().getFamilyActivities(),
                ActivityManager.getInstance().getMyClasses());
        adapter = new FeedAdapter(this);
        listView.setAdapter(adapter);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(new LoadMoreListener(this));
        refreshLayout.setChildView(listView);
        onRefresh();
        // Posted so that the check runs after the list has gone through layout.
        listView.post(new ContextCheckTask(this));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.family_timeline, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The menu id is the playlist id, which MediaStateListener compares to animate the icon.
        if (item.getItemId() == R.id.action_play) {
            // Tapping play while this playlist is already current does not restart it.
            if (audioPlayer != null && audioPlayer.getListPosition() != R.id.action_play) {
                audioPlayer.startPlaylist(PlayMode.TIMELINE, activities, "家庭故事", R.id.action_play);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        // Cleared before super.onDestroy, so no change reaches a fragment that is being destroyed.
        ActivityManager.getInstance().setFamilyListener(null);
        ActivityManager.getInstance().setClassListener(null);
        super.onDestroy();
    }
}
