/*
 * Shows the parent's timeline of records in a pull-to-refresh list with paging, per-row menus,
 * sharing, comments, delete and a play-all control for the audio player. onCreate takes the list
 * that ActivityManager.loadTimeline returns and registers this fragment as its callback. onResult
 * replaces the list and sets hasMore, LoadMoreListener appends further pages, and
 * onTimelineChanged or results from the comment and detail screens reload or patch it. The
 * adapter, refresh layout and share popup are created in onViewCreated, so refreshAdapter,
 * setAchievements, setEditable and setRecord need the view to exist. Listeners registered in
 * onCreate are removed in onDestroy.
 */
package net.alvatro.circle.ui.parent;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.demievil.library.RefreshLayout;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import net.alvatro.circle.R;
import net.alvatro.circle.api.ApiException;
import net.alvatro.circle.media.AudioPlayer;
import net.alvatro.circle.media.PlayMode;
import net.alvatro.circle.model.ActivityManager;
import net.alvatro.circle.model.Activity2;
import net.alvatro.circle.model.AppSession;
import net.alvatro.circle.model.JsonEntity;
import net.alvatro.circle.model.ListCallback;
import net.alvatro.circle.model.Prefs;
import net.alvatro.circle.model.Refreshable;
import net.alvatro.circle.model.Student;
import net.alvatro.circle.model.TimelineChangeListener;
import net.alvatro.circle.model.User;
import net.alvatro.circle.ui.ClassPickerPopup;
import net.alvatro.circle.ui.CommentActivity;
import net.alvatro.circle.ui.MessageFragment;
import net.alvatro.circle.ui.RecordDetailActivity;
import net.alvatro.circle.ui.RecordPanel;
import net.alvatro.circle.ui.achievement.RecordItemView;
import net.alvatro.circle.util.AnalyticsUtils;
import net.alvatro.circle.util.DimenUtils;
import net.alvatro.circle.util.ErrorLogger;
import net.alvatro.circle.util.MediaUtils;
import net.alvatro.circle.widget.ConfirmDialog;
import net.alvatro.circle.widget.SharePopup;

public class ParentAchievementListFragment extends MessageFragment implements
SwipeRefreshLayout.OnRefreshListener, ListCallback<Activity2>, TimelineChangeListener,Refreshable,RecordPanel{

	public AudioPlayer audioPlayer;//音频播放
	protected ListView listView;//数据表单
	TextView emptyView;
	ProgressBar loadingView;
	RefreshLayout refreshLayout;//定义刷新的控件
	/**
	 * Appended to in place by LoadMoreCallback; setAchievements swaps the whole reference.
	 */
	List<Activity2> achievements;
	/**
	 * Used to map each record's studentId to a Student; read in onCreate and read again by
	 * refresh2.
	 */
	private List<Student> students;//存放学生
	private RecordListAdapter adapter;//列表适配器
	private SharePopup actionSheet;//分享窗体
	private ClassPickerPopup loadingDialog;
	/**
	 * Checked by LoadMoreListener before each page request; set from page sizes in onResult and
	 * LoadMoreCallback.
	 */
	boolean hasMore = false;//设置标记，是否有更多

	//查找学生
	private Student findStudent(int studentId) {
		// Linear scan that returns the first student with a matching id, or null when none
		// matches, including when the list is empty.
		Iterator iterator = this.students.iterator();
		Student student;
		do {
			if (!iterator.hasNext())
				return null;
			student = (Student) iterator.next();
		} while (student.getId() != studentId);
		return student;
	}

	//音频播放器
	final void bindAudioPlayer() {
		// Needs audioPlayer to be set; onAttach checks it first, and AudioPlayerBinderListener
		// sets it just before calling.
		this.audioPlayer.setPlaylistListener(new PlaybackStateListener(this));
	}

	//打开新建记录页面
	private void openNewAchievement() {

		// Reached only from onActivityResult with request code 2; the step-1 gallery analytics
		// event is logged after the screen is started.
		Intent intent = new Intent(getActivity(),
				NewAchievementActivity.class);
		intent.setAction("action_pick_image");
		intent.putExtra("hint", "");//使用数据包存键值对的方式来传递数据
		startActivity(intent);//启动打开新的页面
		HashMap params = new HashMap();
		params.put("step", 1);
		params.put("action", "gallery");//存入gallery标记
		AnalyticsUtils.logActionWithParams("new_act", params);
	}

	//列表是否为空
	final boolean isAchievementsEmpty() {
		return MediaUtils.isListEmpty(this.achievements);
	}

	protected View bindItemView(Activity2 achievement, View convertView) {
		// Reuses the recycled row when one is given; otherwise it inflates item_parent_record,
		// which must be a RecordItemView for the cast below. Listeners are rebuilt on every bind
		// so they capture the record now in the row, not the one the view showed before.
		if (convertView == null) {
			convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_parent_record, null,false);
		}
		convertView.setTag(achievement);
		RecordItemView itemView = (RecordItemView) convertView;
		// May be null when no loaded student matches; the click listeners receive it as it is.
		Student student = findStudent(achievement.getIntValue("studentId"));
		itemView.bindRecord(achievement);
		itemView.setActionHandler(this);
		itemView.setAudioPlayer(this.audioPlayer);
		itemView.findViewById(R.id.btn_more).setOnClickListener(
				new MoreMenuClickListener(this, achievement, student));
		convertView.findViewById(R.id.btn_failed_delete).setOnClickListener(
				new ItemClickListener(this, achievement, student));
		return convertView;
	}

	protected List<Activity2> fetchAchievements(int id,
			ListCallback<Activity2> callback) {
		// Paged load: id is the last loaded record's id, or 0 when none is loaded, as
		// LoadMoreListener passes it.
		return ActivityManager.getInstance().loadTimelinePage(id, callback);
	}

	protected List<Activity2> fetchAchievements(ListCallback<Activity2> callback) {
		return ActivityManager.getInstance().loadTimeline(callback);
	}

	@Override
	public ClassPickerPopup getState() {
		// Creates the popup lazily on first use and returns the same instance after that.
		if (this.loadingDialog == null)
			this.loadingDialog = new ClassPickerPopup(getActivity());
		return this.loadingDialog;
	}

	protected void setAchievements(List<Activity2> achievements) {
		// Replaces the list reference, then redraws through the adapter from onViewCreated.
		this.achievements = achievements;
		refreshAdapter();
	}

	/**
	 * 设置分享
	 */
	@Override
	public void setRecord(Activity2 achievement) {
		// actionSheet is only created in onViewCreated, so sharing works once the view exists.
		this.actionSheet.setAchievement(achievement);
		this.actionSheet.show();
	}

	/**
	 * 打开评论页面
	 */
	@Override
	public void bindRecord(Activity2 achievement, User issuer,
			JsonEntity comment, boolean replying) {
		// Request code 0 routes the comment screen's result into onActivityResult's reload path. A
		// null comment is left out of the extras.
		Intent intent = new Intent(getActivity(), CommentActivity.class);
		intent.putExtra("achievement", achievement.toJSONString());
		intent.putExtra("issuer", issuer.toJSONString());
		if (comment != null)
			intent.putExtra("comment", comment.toJSONString());
		if (replying)
			intent.setAction("action_text_comment");
		startActivityForResult(intent, 0);
	}

	//确认删除
	void confirmDelete(Activity2 achievement,
			Student student) {
		// Deletion runs only from the dialog's positive button, through DeleteClickListener.
		ConfirmDialog confirmDialog = new ConfirmDialog(getActivity());
		confirmDialog.positiveAction(getString(R.string.btn_delete));
		// Red marks the delete action as destructive.
		confirmDialog.positiveActionTextColor(Color.RED);
		confirmDialog.title("提示");
		confirmDialog.message("删除本条记录？");
		confirmDialog.negativeAction(getString(R.string.btn_cancel));
		confirmDialog.positiveActionClickListener(new DeleteClickListener(
				this, achievement, student, confirmDialog));
		confirmDialog.show();
	}

	//回调结果
	public void onResult(ApiException exception,
			List<Activity2> list) {
		//关闭更新
		this.refreshLayout.setRefreshing(false);
		// The spinner was already stopped above, so a failed load clears it too, and the current
		// list stays.
		if (exception != null)
			//打印错误
			ErrorLogger.logError(exception);
		else{
			// A full page of 25 means more may follow; a shorter page clears the flag.
			if (MediaUtils.listSize(list) >= 25) {
				//如果有跟多，标记是true
				this.hasMore = true;
			} else {
				this.hasMore = false;
			}
			
			// Example: a 12-item result sets hasMore to false, so later pull-ups do nothing. The
			// list is replaced, not merged.
			setAchievements(list);
		}
	}

	public void setAudioPlayer(AudioPlayer audioPlayer) {
		// Unlike onAttach, this does not attach the playlist listener.
		this.audioPlayer=audioPlayer;
	}

	@Override
	public void setEditable(boolean bool) {
		// Turns pull-to-refresh on or off; needs refreshLayout from onViewCreated.
		this.refreshLayout.setEnabled(bool);
	}

	//打开详细页面
	protected void openDetail(Activity2 achievement) {
		// Null records are ignored; request code 1 brings any updated record back to
		// onActivityResult.
		if (achievement != null) {
			Intent intent = new Intent(getActivity(),
					RecordDetailActivity.class);
			intent.putExtra("achievement", achievement.toJSONString());
			startActivityForResult(intent, 1);
		}
	}
	
	//准备列表
	protected void onPrepareList() {
	}
	
	//删除记录
	public void deleteAchievement(Activity2 achievement,
			Student student) {
		// DeleteCallback reloads the timeline once the request completes, whether or not it
		// failed.
		ActivityManager.getInstance().deleteActivity(achievement,
				new DeleteCallback(this, student, achievement));
	}

	@Override
	public void refresh() {
		refreshAdapter();
		
	}

	@Override
	public void refresh2() {
		// Unlike refresh, this reloads the student list first, so rows can find students added
		// since onCreate.
		this.students= AppSession.getInstance().getStudents();
		refreshAdapter();
	}

	//注册监听
	protected void registerListeners() {
		// Undone by unregisterListeners, which onDestroy calls.
		AppSession.addObserver(this);
		ActivityManager.getInstance().setTimelineListener(this);
	}

	//刷新列表
	@Override
	public void onTimelineChanged() {
		setAchievements(loadAchievements());
	}

	//删除监听
	protected void unregisterListeners() {
		AppSession.removeObserver(this);
		// Passing null clears the listener this fragment set in registerListeners.
		ActivityManager.getInstance().setTimelineListener(null);
	}

	protected boolean canShowMenu() {
		// Controls both the play-all options menu and each row's visibility item; always true
		// here.
		return true;
	}
	
	//设置标题
	protected void showLoadingTitle() {
		setTitleRes(R.string.tab_circle);
	}
	
	//加载列表
	protected List<Activity2> loadAchievements() {
		return ActivityManager.getInstance().getTimelineActivities();
	}
	
	//获取引导信息
	protected int getInviteGuideState() {
		// Returns 1 when the list is empty or the guide preference, which defaults to true, is
		// set. It returns 0 only when records exist and the preference is false.
		if ((isAchievementsEmpty() || Prefs.getBoolean("show_invite_friend_guide",true)))
			return 1;
		return 0;
	}
	
	//更新列表
	protected void refreshAdapter() {
		this.adapter.notifyDataSetChanged();
	}

	//处理页面返回结果
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result other than RESULT_OK is ignored.
		if (resultCode != Activity.RESULT_OK)
			return;
		// Codes 0 (comments) and 1 (detail) share the reload path below, code 2 opens the
		// new-record screen, and any other code goes to the parent class.
		if ((requestCode != 0) && (requestCode != 1)) {
			if (requestCode == 2) {
				if (resultCode == Activity.RESULT_OK)
					openNewAchievement();
			} else {
				super.onActivityResult(requestCode, resultCode, data);
			}
		} else {
			// Without an updated_record extra, the whole timeline is reloaded from
			// ActivityManager.
			if (data == null) {
				setAchievements(loadAchievements());
			} else {
				String content = data.getStringExtra("updated_record");
				if (content == null) {
					setAchievements(loadAchievements());
				} else {
					// With one, the matching record is patched in place by id instead of
					// reloading; every item with that id gets the new JSON.
					JSONObject json = JSONObject.parseObject(content);
					Activity2 activity = new Activity2(json);
					Iterator iterator = this.achievements.iterator();
					while (iterator.hasNext()) {
						Activity2 item = (Activity2) iterator
								.next();
						if (item.getId() == activity.getId())
							item.setJson(json);
					}
				}
				refreshAdapter();
			}
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Only ParentMainActivity can supply a player. If requestAudioPlayer returns null, binding
		// is left to the AudioPlayerBinderListener passed in.
		if ((activity instanceof ParentMainActivity)) {
			this.audioPlayer = ((ParentMainActivity) activity)
					.requestAudioPlayer(new AudioPlayerBinderListener(this));
		}
		if (this.audioPlayer != null) {
			bindAudioPlayer();
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.achievements = fetchAchievements(this);
		// Students are read once here; refresh2 reads them again.
		this.students = AppSession.getInstance().getStudents();
		registerListeners();//注册监听
		setHasOptionsMenu(true);
	}

	//创建试图
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_parent_achievement_list, container, false);
	}

	//销毁所有监听回调
	public void onDestroy() {
		// Listeners are removed here rather than in onDestroyView, so they stay registered while
		// only the view is torn down.
		unregisterListeners();
		super.onDestroy();
	}

	//销毁视图
	public void onDestroyView() {
		super.onDestroyView();
	}

	
	//创建菜单: the play-all item, for lists that allow the menu
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		if (canShowMenu())
			inflater.inflate(R.menu.parent_timeline, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}

	//菜单响应
	public boolean onOptionsItemSelected(MenuItem item) {
		//选择"全部故事"按钮时播放全部故事
		if (item.getItemId() == R.id.action_play_all) {
			// Skipped when no player is bound, or when the player's list position already equals
			// the play-all item id, which doubles as the list id, so a second tap does not restart
			// the playlist.
			if ((this.audioPlayer != null)
					&& (this.audioPlayer.getListPosition() !=  R.id.action_play_all))
				this.audioPlayer.startPlaylist(PlayMode.TIMELINE, this.achievements,
						"全部故事",  R.id.action_play_all);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}


	public void onRefresh() {
		// Reloads the current user without a callback, then the timeline; the spinner stops in
		// onResult.
		AppSession.getInstance().loadCurrentUser(null);
		setAchievements(fetchAchievements(this));
	}

	public void onResume() {
		super.onResume();
	}

	//创建视图
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		showLoadingTitle();
		// The layout must give the list the id android.R.id.list.
		this.listView = ((ListView) view.findViewById(android.R.id.list));//设置listView
		this.adapter = new RecordListAdapter(this);//新建一个adapter
		// Runs after the adapter exists but before it is attached, so subclasses can adjust the
		// list first.
		onPrepareList();
		this.listView.setAdapter(this.adapter);//设置adapter
		this.refreshLayout = ((RefreshLayout) view
				.findViewById(R.id.refresh));//设置刷新
		this.refreshLayout.setOnRefreshListener(this);//刷新
		this.refreshLayout.setOnLoadListener(new LoadMoreListener(this));//加载更多
		this.refreshLayout.setChildView(this.listView);
		DimenUtils.setupRefreshLayout(this.refreshLayout);
		this.listView.setHeaderDividersEnabled(false);//设置头部不显示分割线
		this.actionSheet = new SharePopup(getActivity());//设置分享
		AnalyticsUtils.logAction("tab_discover");
	}

}
