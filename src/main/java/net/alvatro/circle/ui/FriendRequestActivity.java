/*
 * Shows a friend or follower request passed as JSON in the "friend_request" extra and lets the
 * user approve it with a nickname for the applicant. onCreate picks the approval type from
 * messageType, fills the applicant's name, avatar, message and a nickname field, and locks the
 * form if the request was already approved. onAccept posts the approval, and FriendRequestCallback
 * handles the reply.
 */
package net.alvatro.circle.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import net.alvatro.circle.R;
import net.alvatro.circle.api.ApiRequest;
import net.alvatro.circle.model.FollowApproval;
import net.alvatro.circle.model.FriendApproval;
import net.alvatro.circle.model.JsonEntity;
import net.alvatro.circle.model.Student;
import net.alvatro.circle.util.MediaUtils;

public class FriendRequestActivity extends BaseActivity {
	
	/**
	 * Holds a FriendApproval or a FollowApproval, chosen by messageType; its getApprovalPath
	 * decides where onAccept posts.
	 */
	private FollowApproval applicant;
	private EditText nickNameInput;
	
	/**
	 * Hides the save button, shows the sent text and disables the nickname field, so an approved
	 * request cannot be sent again.
	 */
	public void lockNickName() {
		findViewById(R.id.save_button).setVisibility(View.GONE);
		findViewById(R.id.sent_text).setVisibility(View.VISIBLE);
		nickNameInput.setEnabled(false);
	}
	
	/**
	 * Posts the applicant's id and the typed nickname to the path given by the approval object.
	 */
	public void onAccept(View v) {
		showLoading();
		new ApiRequest(applicant.getApprovalPath())
		.addParam("applicantId", applicant.getApplicant().getId())
		.addParam("nickName", nickNameInput.getText()).post(new FriendRequestCallback(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_friend_request);
		// NewFriendActivity shows the same layout, which therefore declares no onClick for it.
		findViewById(R.id.save_button).setOnClickListener(this::onAccept);
		
		String request = getIntent().getStringExtra("friend_request");
		// A missing extra closes the screen before any view is filled.
		if (request == null) {
			finish();
			return;
		}
		
		JSONObject requestJson = JSONObject.parseObject(request);
		String messageType = requestJson.getString("messageType");
		JSONObject payload = requestJson.getJSONObject("payload");
		
		if ("friendRequest".equals(messageType)) {
			applicant = JsonEntity.parse(FriendApproval.class, payload);
		}  else if ("followerRequest".equals(messageType)) {
			applicant = JsonEntity.parse(FollowApproval.class, payload);
		} else {
			finish();
			return;
		}
		
		((TextView)findViewById(R.id.applicant_name)).setText(applicant.getApplicant().getName());
		String message = applicant.getMessage();
		((TextView)findViewById(R.id.request_message)).setText(TextUtils.isEmpty(message)? "" : message);
		final Student student = applicant.getStudent();
		setTitle("申请加入" + student.getName() + "的朋友圈");
		MediaUtils.loadImageWithPlaceholder((ImageView)findViewById(R.id.avatar), applicant.getApplicant().getAvatarUrl(), R.drawable.avatar_normal);
		((TextView)findViewById(R.id.student_call_form)).setText(student.getName() + "称呼TA");
		nickNameInput = (EditText)findViewById(R.id.student_nick_name);
		// The nickname defaults to the applicant's own name, with the cursor placed at its end.
		nickNameInput.setText(applicant.getApplicant().getName());
		nickNameInput.setSelection(nickNameInput.length());
		
		if (applicant.isApproved()) {
			lockNickName();
		}
	}
}
