/*
 * Builds an invitation card for a class from the "class" JSON and "invite_type" extras, and lets
 * the user share it. The title, greeting and message depend on whether type 3 (students) or
 * another type (teachers) was given. requestInvitation posts the invitation request and
 * InviteClassMemberCallback handles the reply; showShareDialog shares a URL with the message set
 * earlier by fillInviteTexts.
 */
package net.alvatro.circle.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import net.alvatro.circle.R;
import net.alvatro.circle.api.ApiRequest;
import net.alvatro.circle.model.AppSession;
import net.alvatro.circle.model.Teacher;
import net.alvatro.circle.share.ShareHelper;

public class InviteClassMemberActivity extends BaseActivity {
	
	Teacher classInfo;
	/**
	 * 0 also means that the extra was missing, and onCreate stops early in that case.
	 */
	private int inviteType = 0;
	private String className;
	private String inviteMessage;
	
	/**
	 * The class id is formatted into the path, so id 12 gives "classes/12/invitation".
	 */
	void requestInvitation(int classId) {
		showLoading();
		new ApiRequest(String.format("classes/%d/invitation", classId))
		.addParam("invitationType", inviteType)
		.post(new InviteClassMemberCallback(this));
	}
	
	/**
	 * inviteMessage is only set in fillInviteTexts, so the description is null if onCreate
	 * returned early.
	 */
	void showShareDialog(String url) {
		String desc = inviteMessage;
		ShareHelper.getInstance(this).shareWebpageByUrl(this, url, null, desc, false);
	}
	
	private void fillInviteTexts() {
		TextView title = (TextView)findViewById(R.id.invite_title);
		TextView text = (TextView)findViewById(R.id.invite_text);
		TextView from = (TextView)findViewById(R.id.invite_from);
		// invite type 3 invites students, any other type invites teachers
		title.setText("亲爱的" + (inviteType == 3? "同学" : "老师"));
		
		String teacherName = AppSession.getInstance().getUserStore().getName();
		if (inviteType != 3) {
			inviteMessage = "欢迎你加入" + classInfo.getString("name");
		} else {
			// A name that already ends in 老师 gets no second 老师 suffix.
			if (teacherName.endsWith("老师")) {
				inviteMessage = teacherName + "欢迎你加入" + className + "。";
			} else {
				inviteMessage = teacherName + "老师欢迎你加入" + className + "。";
			}
		}
		
		text.setText(inviteMessage);
		from.setText("来自" + teacherName);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invite_class_member);
		
		String clzInfo = getIntent().getStringExtra("class");
		inviteType = getIntent().getIntExtra("invite_type", 0);
		// Returns without closing the screen, so the layout stays up with no texts and no share
		// listener.
		if (TextUtils.isEmpty(clzInfo) || inviteType == 0) {
			return;
		}
		
		classInfo = new Teacher(JSONObject.parseObject(clzInfo));
		className = classInfo.getString("name");
		setTitle("邀请" + (inviteType == 3? "学生" : "老师") + "加入" + className);
		
		fillInviteTexts();
		
		findViewById(R.id.share_button).setOnClickListener(new InviteClassMemberClickListener(this));
	}
}
