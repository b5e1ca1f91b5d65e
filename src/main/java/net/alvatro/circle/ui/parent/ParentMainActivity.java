package net.alvatro.circle.ui.parent;

import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import net.alvatro.circle.R;
import net.alvatro.circle.media.AudioPlayer;
import net.alvatro.circle.model.AppSession;
import net.alvatro.circle.model.Prefs;
import net.alvatro.circle.model.UnreadListener;
import net.alvatro.circle.ui.FamilyTimelineFragment;
import net.alvatro.circle.ui.MessageBoxActivity;
import net.alvatro.circle.ui.PhotoCardDialog;
import net.alvatro.circle.ui.RecordDetailActivity;
import net.alvatro.circle.ui.base.PushUpdateActivity;
import net.alvatro.circle.widget.MiniPlayer;
import net.alvatro.circle.widget.Tab;
import net.alvatro.circle.widget.TabGroup;
import net.alvatro.circle.widget.TabSelectListener;

/**
 * 家长端主界面：底部Tab切换各个页面，绑定音频播放服务，并处理推送、提醒和登录引导带来的跳转。
 */
public class ParentMainActivity extends PushUpdateActivity implements AudioPlayerCallback, TabSelectListener, UnreadListener, View.OnClickListener {

	AudioPlayer audioPlayer;
	/**
	 * AudioServiceConnection tells this callback once the service is bound; the activity hands the
	 * player on to every tab that asked for it before that.
	 */
	AudioPlayerCallback playerCallback = this;
	/**
	 * The connection is created with the activity, so the same object goes to both bindService and
	 * unbindService.
	 */
	ServiceConnection conn = new AudioServiceConnection(this);

	/**
	 * Tabs that ask before the service binds wait here until onAudioPlayerReady empties the list.
	 */
	private final List<AudioPlayerCallback> pendingCallbacks = new ArrayList<AudioPlayerCallback>();
	private TabGroup tabGroup;
	private Fragment currentFragment;
	private View unreadBadge;
	private View newFriendBadge;

	/**
	 * Returns the player when the service is already bound; otherwise the callback is kept and
	 * told once the player is ready, and null is returned.
	 */
	public AudioPlayer requestAudioPlayer(AudioPlayerCallback cb) {
		if (audioPlayer != null) {
			return audioPlayer;
		}
		// A null callback just gets null back and is never told later.
		if (cb != null) {
			pendingCallbacks.add(cb);
		}
		return null;
	}

	@Override
	public void onAudioPlayerReady(AudioPlayer player) {
		((MiniPlayer) findViewById(R.id.mini_player)).setAudioPlayer(player);
		// A copy is iterated, so a callback that adds to pendingCallbacks cannot change the list
		// during the loop.
		List<AudioPlayerCallback> callbacks = new ArrayList<AudioPlayerCallback>(pendingCallbacks);
		// The list is cleared before the calls, so each waiting callback is told only once.
		pendingCallbacks.clear();
		for (AudioPlayerCallback callback : callbacks) {
			callback.onAudioPlayerReady(player);
		}
	}

	/**
	 * Each tab of the bottom bar is joined here with its view and its fragment, in the bar's
	 * order: tab_stream (home, R.string.tab_home), tab_circle (R.string.tab_circle), tab_contacts
	 * (R.string.tab_contacts). The layout keeps a tab's view hidden until addTab joins it.
	 */
	private void setupTabs() {
		tabGroup = new TabGroup();
		tabGroup.setListener(this);
		addTab(R.id.tab_stream, new FamilyTimelineFragment());
		addTab(R.id.tab_circle, new ParentAchievementListFragment());
		addTab(R.id.tab_contacts, new ChildPickerFragment());
		tabGroup.selectAt(0);
	}

	/**
	 * Adds one tab and shows its view in the bottom bar.
	 */
	final void addTab(int viewId, Fragment fragment) {
		View view = findViewById(viewId);
		view.setVisibility(View.VISIBLE);
		tabGroup.addTab(new Tab(view, fragment));
	}

	@Override
	public void onTabSelected(Fragment fragment, int index, boolean hasSmallBtn, Tab tab) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// Fragments are hidden, not removed, so each tab keeps its state across switches.
		if (currentFragment != null) {
			transaction.hide(currentFragment);
		}
		// The first selection of a tab adds its fragment; later selections only show it.
		if (fragment.isAdded()) {
			transaction.show(fragment);
		} else {
			transaction.add(R.id.fragment_container, fragment);
		}
		transaction.commit();
		currentFragment = fragment;
	}

	/**
	 * Opens what the starting intent asks for: one record (a reminder's action_view_record with
	 * "activityId", or a push's int "id"), or the photo-card guide after the first child was
	 * created (action_login_guide). A plain start only shows the tabs.
	 */
	private void handleIntent(Intent intent) {
		if (intent == null) {
			return;
		}
		String action = intent.getAction();
		if ("action_view_record".equals(action)) {
			// A missing or 0 activityId is ignored by openRecord.
			openRecord(intent.getIntExtra("activityId", 0));
		} else if ("action_login_guide".equals(action)) {
			Intent guide = new Intent(this, PhotoCardDialog.class);
			guide.setAction("action_login_guide");
			startActivity(guide);
		} else if (intent.getIntExtra("id", 0) != 0) {
			openRecord(intent.getIntExtra("id", 0));
		}
	}

	private void openRecord(int activityId) {
		// 0 means no record id was given.
		if (activityId == 0) {
			return;
		}
		Intent detail = new Intent(this, RecordDetailActivity.class);
		detail.putExtra("id", activityId);
		startActivity(detail);
	}

	@Override
	public void onUnreadMessages(int value) {
		// Any positive count shows the badge; zero or less hides it.
		unreadBadge.setVisibility(value > 0 ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onNewActivities(int value) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.action_messages:
				startActivity(new Intent(this, MessageBoxActivity.class));
				break;
			case R.id.action_show_photo_card:
				startActivity(new Intent(this, PhotoCardDialog.class));
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_parent_main);
		setBackButtonVisible(false);

		// Binding starts early, and tabs get the player through requestAudioPlayer's pending list
		// once the connection reports it.
		bindService(new Intent(this, AudioPlayer.class), conn, BIND_AUTO_CREATE);

		unreadBadge = findViewById(R.id.unread_message_badge);
		newFriendBadge = findViewById(R.id.red_badge);
		findViewById(R.id.action_messages).setOnClickListener(this);
		findViewById(R.id.action_show_photo_card).setOnClickListener(this);
		AppSession.getInstance().addListener(this);

		// After recreation the fragment manager restores the old tab fragments into the container.
		// They are removed so the new fragments from setupTabs do not stack over them.
		if (savedInstanceState != null) {
			List<Fragment> restoredFragments = getSupportFragmentManager().getFragments();
			if (restoredFragments != null) {
				FragmentTransaction restored = getSupportFragmentManager().beginTransaction();
				for (Fragment fragment : restoredFragments) {
					if (fragment != null && fragment.getId() == R.id.fragment_container) {
						restored.remove(fragment);
					}
				}
				restored.commit();
			}
		}
		setupTabs();
		// This runs after setupTabs, so a record or guide opens on top of the tab screen.
		handleIntent(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent in step with the latest launch.
		setIntent(intent);
		handleIntent(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The push handler stores a pending friend request as newFriend=1.
		newFriendBadge.setVisibility(Prefs.getInt("newFriend", 0) == 1 ? View.VISIBLE : View.GONE);
	}

	@Override
	protected void onDestroy() {
		// The listener added in onCreate is removed first, so no session update reaches a
		// destroyed activity.
		AppSession.getInstance().removeListener(this);
		// Pairs with the bindService call in onCreate.
		unbindService(conn);
		super.onDestroy();
	}
}
