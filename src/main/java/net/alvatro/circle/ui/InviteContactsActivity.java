/*
 * Lets a user invite friends or family members for the children in the current session. sendInvite
 * posts the children's ids with an invitation type and role, and InviteContactsCallback handles
 * the reply. showInviteReadyDialog offers to send the prepared invite and keeps the inviter's
 * name. When the screen resumes after a successful WeChat login, showJoinDialog confirms that the
 * user will be told once that person joins. onCreate also trims the stored "invited_role" list of
 * roles that guardians already hold.
 */
package net.alvatro.circle.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.alvatro.circle.R;
import net.alvatro.circle.api.ApiRequest;
import net.alvatro.circle.model.AppSession;
import net.alvatro.circle.model.Prefs;
import net.alvatro.circle.model.Role;
import net.alvatro.circle.model.Student;
import net.alvatro.circle.model.UserAccount;
import net.alvatro.circle.util.DimenUtils;
import net.alvatro.circle.util.MediaUtils;
import net.alvatro.circle.widget.BaseBottomDialog;
import net.alvatro.circle.widget.OptionPopup;
import net.alvatro.circle.wxapi.WXEntryActivity;

public class InviteContactsActivity extends BaseActivity implements View.OnClickListener {
	
	private UserAccount session;
	private ListView listView;
	private String inviterName;
	
	/**
	 * Invited roles that no guardian holds yet; it is only set when the "invited_role" preference
	 * is non-empty and stays null otherwise.
	 */
	List<String> remainingRoles;
	InviteContactsAdapter adapter;
	
	/**
	 * onResume acts on a true value once, clearing it before it checks the login flag.
	 */
	boolean pendingResume;
	
	final void sendInvite(int inviteType, String roleName) {
		showLoading();
		// If there are no students this closes the loading indicator again and returns.
		List<Student> students = AppSession.getInstance().getUserStore().getChildren();;
		if (MediaUtils.isListEmpty(students)) {
			dismissLoading();
			return;
		}
		// The ids are joined with a trailing comma, so the ids 5 and 8 give "5,8,".
		StringBuilder builder = new StringBuilder();
		for (Student students1 : students) {
			builder.append(students1.getId() + ",");
		}
		String studentIds = builder.toString();
		new ApiRequest("students/invitation")
		.addParam("studentIds", studentIds)
		.addParam("invitationType", inviteType)
		.addParam("roleName", roleName)
		.post(new InviteContactsCallback(this, roleName));
	}
	
	/**
	 * The cancel button gets its own listener with the same dialog, and the send button receives
	 * the ids, the class id and the dialog.
	 */
	final void showInviteReadyDialog(String studentIds, String classId, String inviterName) {
		final Dialog dialog = new BaseBottomDialog(this);
		View rootView = getLayoutInflater().inflate(R.layout.dialog_invite_share_ready, null, false);
		rootView.findViewById(R.id.save_button).setOnClickListener(new InviteSendClickListener(this, studentIds, classId, dialog, inviterName));
		rootView.findViewById(R.id.dialog_cancel).setOnClickListener(new DialogDismissClickListener(this, dialog));
		// Kept so that showJoinDialog can name the person after login.
		this.inviterName = inviterName;
		SpannableStringBuilder builder = new SpannableStringBuilder();
		builder.append("邀请");
		builder.append(DimenUtils.getStyledName(this, inviterName));
		builder.append("的页面已经准备好");
		((TextView)rootView.findViewById(R.id.share_readyTips)).setText(builder);
		dialog.setContentView(rootView);
		dialog.show();
	}
	
	private void showInviteTitle() {
		TextView inviteTips = (TextView)findViewById(R.id.invite_tips);
		List<Student> students = AppSession.getInstance().getUserStore().getChildren();
		StringBuilder builder = new StringBuilder();
		for (Student students1 : students) {
			builder.append(students1.getName() + "、 ");
		}
		// Removes the two-character "、 " after the last name, so "A、 B、 " becomes "A、 B"; with no
		// children the text is empty.
		String studentName = builder.length() > 2? builder.substring(0, builder.length() - 2) : "";
		inviteTips.setText("邀请" + studentName + "的小伙伴");
	}
	
	private void showJoinDialog() {
		// Nothing is shown unless showInviteReadyDialog has set an inviter name first.
		if (TextUtils.isEmpty(inviterName)) return;
		final Dialog dialog = new Dialog(this, R.style.CustomAlertDialog);
		View rootView = getLayoutInflater().inflate(R.layout.dialog_success_login, null, false);
		rootView.findViewById(R.id.save_button).setOnClickListener(new CancelDialogClickListener(this, dialog));
		((TextView)rootView.findViewById(R.id.join_tips)).setText("当" + MediaUtils.joinNames() + "的" + inviterName + "加入朋友圈，我们会及时通知你");
		dialog.setContentView(rootView);
		dialog.show();
	}
	
	@Override
	public void onBackPressed() {
		// When the screen was opened from login, going back starts the splash screen before this
		// one closes.
		if ("action_login".equals(getIntent().getAction())) {
			startActivity(SplashActivity.getLaunchIntent(this));
		}
		super.onBackPressed();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invite_contacts);
		setTitle("邀请");
		
		session = AppSession.getInstance().getUserStore();
		
		showInviteTitle();
		String roles = Prefs.getStringOr("invited_role", "");
		if (!TextUtils.isEmpty(roles)) {
			// drop invited roles that a guardian of some student already holds
			String[] rolePools = roles.split(",");
			List<String> roleList = new ArrayList<String>(Arrays.asList(rolePools));
			for (Student student : AppSession.getInstance().getStudents()) {
				for (Role role : student.getGuardians()) {
					String roleName = role.getString("roleName");
					if (roleList.contains(roleName)) {
						// Each guardian match removes one occurrence, so the stored value "爸爸,妈妈,"
						// with a guardian 爸爸 is rewritten as "妈妈,"; split drops the trailing empty
						// entry.
						roleList.remove(roleList.indexOf(roleName));
					}
				}
			}
			remainingRoles = roleList;
			StringBuilder builder = new StringBuilder();
			for (String string : remainingRoles) {
				builder.append(string + ",");
			}
			Prefs.putString("invited_role", builder.toString());
		}
		listView = (ListView)findViewById(R.id.invite_list);
		adapter = new InviteContactsAdapter(this);
		listView.setAdapter(adapter);
		String action = getIntent().getAction();
		// These actions start the matching invite flow at once, without waiting for a tap.
		if ("action_invite_friend".equals(action)) {
			onInviteFriend(null);
		} else if ("action_invite_family".equals(action)) {
			this.onInviteFamily(null);
		}
	}
	
	/**
	 * The popup's choice is handled by InviteContactsSelectionCallback, which receives the popup
	 * too.
	 */
	public void onInviteFamily(View view) {
		OptionPopup popup = new OptionPopup(this);
		popup.setListener(new InviteContactsSelectionCallback(this, popup));
		popup.show();
	}
	
	public void onInviteFriend(View view) {
        // Friend invites use type 1 and the fixed role name 小伙伴.
        sendInvite(1, "小伙伴");
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (pendingResume) {
			pendingResume = false;
			if (WXEntryActivity.loginSuccess) {
				// The static login flag is reset so the join dialog appears only once per login.
				WXEntryActivity.loginSuccess = false;
				showJoinDialog();
			}
		}
	}

	@Override
	public void onClick(View view) {
		
	}
}
