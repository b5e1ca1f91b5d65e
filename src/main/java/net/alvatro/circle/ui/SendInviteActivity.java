/*
 * Builds an invitation screen from the current session. The screen has a greeting naming the role
 * passed in the launch intent, a body and sender line built from the account's children, and one
 * avatar row per session student. The send view is wired to SendInviteClickListener. Both send
 * methods post to "students/invitation" with the given student ids: type 1 goes to
 * SendInviteShareCallback, and type 2 adds the roleName field as targetDesc and goes to
 * InviteCopyCallback. initContent fills roleName from the intent, so type 2 sends whatever it held
 * at that point, or null if that never ran.
 */
package net.alvatro.circle.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import net.alvatro.circle.R;
import net.alvatro.circle.api.ApiRequest;
import net.alvatro.circle.model.AppSession;
import net.alvatro.circle.model.Role;
import net.alvatro.circle.model.Student;
import net.alvatro.circle.model.UserAccount;
import net.alvatro.circle.util.MediaUtils;

public class SendInviteActivity extends BaseActivity {

    /**
     * studentNames 学生名字，以顿号分隔
     * joinedNames 学生名字直接拼接
     * roleName 关系
     */
    String studentNames;
    private String joinedNames;
    private String roleName = null;

    /**
     * Invitation type 1; the result goes to SendInviteShareCallback along with the share title and
     * link.
     */
    final void sendInvitation(String message, String shareTitle, String shareLink) {
        showLoading();
        new ApiRequest("students/invitation")
                .addParam("studentIds", message)
                .addParam("invitationType", 1)
                .post(new SendInviteShareCallback(this, shareTitle, shareLink));
    }

    /**
     * Differs from sendInvitation only in invitation type 2, the extra targetDesc taken from the
     * roleName field, and the callback used.
     */
    final void sendInvitationWithDesc(String message, String shareTitle, String shareLink) {
        showLoading();
        new ApiRequest("students/invitation")
                .addParam("studentIds", message)
                .addParam("invitationType", 2)
                .addParam("targetDesc", roleName)
                .post(new InviteCopyCallback(this, shareTitle, shareLink));
    }

    /**
     * 显示已加入朋友圈的所有学生头像
     */
    private void showStudents() {
        // Each student's item is appended with addView. The method runs once from onCreate;
        // calling it again would append a second set of rows.
        LinearLayout avatorView = (LinearLayout)findViewById(R.id.invite_avatar);

        List<Student> students = AppSession.getInstance().getStudents();
        LayoutInflater inflater = getLayoutInflater();
        for(Student stu : students) {
            View itemView = inflater.inflate(R.layout.item_invite_avatar, null, false);
            TextView tvName = (TextView) itemView.findViewById(R.id.name);
            tvName.setText(stu.getName());

            ImageView avatarView = (ImageView) itemView.findViewById(R.id.invite_avatar);
            MediaUtils.loadImageWithPlaceholder(avatarView, stu.getAvatarUrl(), R.drawable.portrait_placeholder);

            avatorView.addView(itemView);
        }
    }

    private void initContent() {
        TextView tvTitle = (TextView) findViewById(R.id.title);
        TextView tvContent = (TextView) findViewById(R.id.content);
        TextView tvFrom = (TextView) findViewById(R.id.from);

        UserAccount userAccount = AppSession.getInstance().getUserStore();
        List<Student> lstStu = userAccount.getChildren();
        StringBuilder stringBuilder = new StringBuilder();
        StringBuilder joinedStuStringBuilder = new StringBuilder();
        for(Student stu: lstStu){
            // Two builders are filled: one separates names with "、 " and the other joins them
            // directly. With children A and B this gives "A、 B、 " and "AB".
            stringBuilder.append(stu.getName() + "、 ");
            joinedStuStringBuilder.append(stu.getName());
        }
        studentNames = "";
        // Removes the trailing two-character separator, so "A、 B、 " becomes "A、 B". With no
        // children the builder is empty and studentNames stays "".
        if(stringBuilder.length() > 2) {
            studentNames = stringBuilder.substring(0, stringBuilder.length() - 2);
        }
        joinedNames = joinedStuStringBuilder.toString();

        // Stored in the field, so it serves both as the greeting here and as targetDesc in
        // sendInvitationWithDesc. When it is empty the title view is hidden instead.
        roleName = getIntent().getStringExtra("roleName");
        if(TextUtils.isEmpty(roleName)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            String disTitle = "亲爱的" + roleName;
            tvTitle.setText(disTitle);
        }
        tvContent.setText("邀请您来一起分享"+studentNames+"的画画、搭积木、探索发现，分享创作的快乐和奇思妙想。");

        // Needs at least one child: get(0) on an empty list throws IndexOutOfBoundsException. The
        // guardian role is looked up only on this first child.
        Student stu1 = lstStu.get(0);
        UserAccount currentUser = AppSession.getInstance().getUserStore();

        // 当前用户作为第一个学生监护人的关系
        String roleName = "";
        for(Role rt: stu1.getGuardians()){
            if(rt.getId() == currentUser.getId()) {
                roleName = rt.getString("roleName");
                break;
            }
        }

        // Without a guardian role the sender reads like "来自AB/Name"; with role R it reads
        // "来自ABR(Name)".
        if(TextUtils.isEmpty(roleName)) {
            tvFrom.setText("来自" + joinedNames + "/"+currentUser.getName());
        } else {
            tvFrom.setText("来自"+joinedNames+roleName+"("+currentUser.getName()+")");
        }

        setTitle("邀请加入" + joinedNames + "的朋友圈");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_invite);
        // initContent runs before showStudents and before the send listener is attached, so
        // roleName and the name strings are set by the time a send can happen.
        initContent();
        showStudents();

        View sendView = findViewById(R.id.send_invite);
        sendView.setOnClickListener(new SendInviteClickListener(this));
    }

}
