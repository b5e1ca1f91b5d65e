/*
 * Invite and request screen for one circle owner, the issuer, passed as JSON in the "issuer"
 * extra. Without that extra the screen finishes at once. Header rows start the invite flows, and
 * the chosen ids come back through onActivityResult to be posted to students/invitation, either
 * plain or with invitationType 2. The list shows friend and follower requests from the session's
 * message box that target the issuer. It is filled from the cached box first and again after
 * loadMessageList answers.
 */
package net.alvatro.circle.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import net.alvatro.circle.R;
import net.alvatro.circle.model.AppSession;
import net.alvatro.circle.model.NewFriendBadge;
import net.alvatro.circle.model.Student;
import net.alvatro.circle.model.User;
import net.alvatro.circle.util.MediaUtils;

public class NewFriendActivity extends BaseActivity {

  net.alvatro.circle.model.Student issuer;
  private ListView listView;
  List<net.alvatro.circle.model.FollowApproval> inviteList = new ArrayList<>();

  private void sendInvitation(String studentIds, String avatarUrl, String title) {
    this.showLoading();
    new net.alvatro.circle.api.ApiRequest("students/invitation").addParam("studentIds", studentIds).post(new InviteShareCallback(this, avatarUrl, title));
  }

  void inviteStudent(net.alvatro.circle.model.Student item) {
    // For a class the suffix is dropped, so the title ends with the class name alone.
    String title = "欢迎加入" + item.getName() + (item.isClass() ? "" : "的朋友圈");
    String avatarUrl = item.getAvatarUrl();
    // One id is sent as its decimal string, the same form as one entry of the picker's comma list.
    String studentIds = item.getId() + "";
    sendInvitation(studentIds, avatarUrl, title);
  }

  /**
   * @param studentIds student id list
   * @param url        avatar url
   * @param title      text for title
   */
  private void sendParentInvitation(String studentIds, String url, String title) {
    // Loading starts before the checks; the early return below closes it again.
    this.showLoading();
    // check if user role is father; missing data aborts the invitation
    try {
      // A failure reading the first session student, its first parent or the role dismisses the
      // loader and sends nothing. Causes include an empty list or a wrong type.
      net.alvatro.circle.model.Student student = (net.alvatro.circle.model.Student) AppSession.getInstance().getStudents().get(0);

      List<net.alvatro.circle.model.User> parents = student.getList(User.class, "parents");
      net.alvatro.circle.model.User parent = parents.get(0);
      String role = parent.getString("roleName");
      if ("爸爸".equals(role)) {
      }
    } catch (Exception e) {
      this.dismissLoading();
      return;
    }

    // invitationType 2 sets this request apart from the plain invitation sent by sendInvitation.
    new net.alvatro.circle.api.ApiRequest("students/invitation")
        .addParam("studentIds", studentIds)
        .addParam("invitationType", 2)
        .post(new InviteLinkCallback(this, url, title));
  }

  void inviteByRole(net.alvatro.circle.model.Student item) {
    String title;
    String avatarUrl = item.getAvatarUrl();
    String studentIds = item.getId() + "";

    // Both branches send a parent invitation; only the title wording depends on whether the item
    // is a class.
    if (item.isClass()) {
      // invite teacher to join the class
      title = "邀请老师加入" + item.getName();
    } else {
      title = "欢迎加入" + item.getName() + "的朋友圈";
    }
    sendParentInvitation(studentIds, avatarUrl, title);
  }

  private void setupHeaders() {
    int count;
    LayoutInflater inflater = LayoutInflater.from(this);

    // Headers and the adapter are set up only when the session user has at least one child. With
    // none, the list has no adapter, which loadRequests checks before notifying.
    count = MediaUtils.listSize(AppSession.getUserStore2().getChildren());
    if (count > 0) {
      View header = inflater.inflate(R.layout.header_nofication, null);
      TextView label = (TextView) header.findViewById(R.id.nickname);
      if (issuer.isClass()) {
        label.setText("邀请班级的学生");
      }

      header.setOnClickListener(new NewFriendClickListener(this));
      // Headers are added before setAdapter, so the list wraps the adapter in a
      // HeaderViewListAdapter, which loadRequests unwraps.
      listView.addHeaderView(header);

      if (canInviteParents()) {
        View header2 = inflater.inflate(R.layout.header_nofication, null);
        ImageView ivHeader = (ImageView) header2.findViewById(R.id.icon);
        ivHeader.setImageResource(R.drawable.ic_teacher);

        TextView label2 = (TextView) header2.findViewById(R.id.nickname);

        if (issuer.isClass()) {
          label2.setText("邀请班级的老师");
        } else {
          label2.setText("邀请孩子的家长");
        }

        header2.setOnClickListener(new NewFriendSecondClickListener(this));
        listView.addHeaderView(header2);
      }

      listView.setAdapter(new FriendRequestAdapter(this));
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (resultCode == Activity.RESULT_OK) {
      if (requestCode == 0) {
        String result = data.getStringExtra("result");
        // Dropping the first and last characters turns "[3, 7]" into "3, 7", and that text is sent
        // as studentIds. "[]" becomes empty and returns here.
        result = result.substring(1, result.length() - 1);
        if (TextUtils.isEmpty(result)) {
          return;
        }
        StringBuilder label = new StringBuilder();
        AppSession s = AppSession.getInstance();
        String[] studentIds = result.split(", ");
        if (studentIds.length == 0) {
          return;
        }

        // Each id must belong to a session student. Names are joined with no separator into the
        // title, and the first student's avatar is used.
        for (String id : studentIds) {
          net.alvatro.circle.model.Student student = s.getStudent(Integer.valueOf(id));
          label.append(student.getName());
        }

        Student issuer = s.getStudent(Integer.valueOf(studentIds[0]));
        String title = "欢迎加入" + label.toString() + "的朋友圈";
        sendInvitation(result, issuer.getAvatarUrl(), title);
      } else if (requestCode == 1) {
        // Same parsing as request 0, but the ids go out as a parent invitation.
        String result = data.getStringExtra("result");
        result = result.substring(1, result.length() - 1);
        if (TextUtils.isEmpty(result)) {
          return;
        }
        StringBuilder label = new StringBuilder();
        net.alvatro.circle.model.AppSession s = net.alvatro.circle.model.AppSession.getInstance();
        String[] studentIds = result.split(", ");
        if (studentIds.length == 0) {
          return;
        }

        for (String id : studentIds) {
          net.alvatro.circle.model.Student student = s.getStudent(Integer.valueOf(id));
          label.append(student.getName());
        }

        net.alvatro.circle.model.Student issuer = s.getStudent(Integer.valueOf(studentIds[0]));
        String title = "欢迎加入" + label.toString() + "的朋友圈";
        sendParentInvitation(result, issuer.getAvatarUrl(), title);
      } else if (requestCode == 2) {
        // A request was answered on FriendRequestActivity: the box is read again to show it.
        reloadRequests();
      }
      // The superclass only sees OK results.
      super.onActivityResult(requestCode, resultCode, data);
    }
  }

  /**
   * Fills inviteList with the requests to join the issuer's circle that the message box holds.
   */
  void loadRequests() {
    // The list is cleared first, so each call rebuilds it from the current box instead of adding
    // duplicates.
    inviteList.clear();
    for (net.alvatro.circle.model.JsonEntity message : AppSession.getInstance().getMessages()) {
      String type = message.getString("messageType");
      JSONObject payload = message.getJson().getJSONObject("payload");
      net.alvatro.circle.model.FollowApproval request = null;
      // Messages of other types or without a payload are skipped. Requests with no student, or for
      // a student other than the issuer, are also left out.
      if (payload != null && "friendRequest".equals(type)) {
        request = new net.alvatro.circle.model.FriendApproval(payload);
      } else if (payload != null && "followerRequest".equals(type)) {
        request = new net.alvatro.circle.model.FollowApproval(payload);
      }
      if (request != null && request.getStudent() != null && request.getStudentId() == issuer.getId()) {
        inviteList.add(request);
      }
    }
    // getAdapter is null when setupHeaders found no children. Otherwise it is the header wrapper,
    // whose inner adapter is notified.
    if (listView.getAdapter() != null) {
      ((android.widget.BaseAdapter) ((android.widget.HeaderViewListAdapter) listView.getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
    }
  }

  /**
   * Reads the message box from the server, then lists its requests again.
   */
  void reloadRequests() {
    AppSession.getInstance().loadMessageList(new net.alvatro.circle.model.ListCallback<net.alvatro.circle.model.JsonEntity>() {
      @Override
      public void onResult(net.alvatro.circle.api.ApiException error, List<net.alvatro.circle.model.JsonEntity> list) {
        // The error argument is not checked, so loadRequests runs either way.
        loadRequests();
      }
    });
  }

  private boolean canInviteParents() {
    return true;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_friend_request);

    String issuerString = getIntent().getStringExtra("issuer");
    if (TextUtils.isEmpty(issuerString)) {
      // Without an issuer, every later step that reads issuer is skipped.
      finish();
    } else {
      issuer = new net.alvatro.circle.model.Student(JSONObject.parseObject(issuerString));
      setTitle(issuer.getName());
      listView = (ListView) findViewById(R.id.list_view);
      setupHeaders();
      // Cached requests show at once, and reloadRequests lists them again once loadMessageList
      // answers. The new-friend badge is hidden as this screen opens.
      loadRequests();
      reloadRequests();
      NewFriendBadge.hide();
    }
  }
}
