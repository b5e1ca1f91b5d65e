/*
 * Bottom dialog listing topics for a member, with a header row above the adapter rows. The header
 * sends ## and other rows send their wrapped names. Topics come by memberId: the session user's
 * own tags, every student's tags merged for 0, or one student's tags otherwise.
 */
package net.alvatro.circle.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import net.alvatro.circle.R;
import net.alvatro.circle.model.AchievementRepository;
import net.alvatro.circle.model.AppSession;
import net.alvatro.circle.model.JsonEntity;
import net.alvatro.circle.model.Student;
import net.alvatro.circle.model.StudentAchievementRepository;

import java.util.ArrayList;
import java.util.List;

public class TopicPopup extends BaseBottomDialog {

    final ListView list;

    TopicSelectListener listener;
    List<JsonEntity> topics;

    public TopicPopup(Context context, int memberId, int height, TopicSelectListener listener) {
        super(context, R.style.TopicDialog, height);
        this.listener = listener;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_topic, null);
        list = (ListView) view.findViewById(R.id.topic_list);
        setContentView(view);

        // As a header, this row takes list position 0, which the item listener treats as the
        // cancel row.
        list.addHeaderView(View.inflate(context, R.layout.item_cancel_topic, null));
        list.setAdapter(new TopicAdapter(this));
        list.setOnItemClickListener(new TopicItemClickListener(this));

        AppSession session = AppSession.getInstance();
        AchievementRepository repository = StudentAchievementRepository.getInstance();

        // The session user's id is checked before 0, so a session user with id 0 gets their own
        // tags.
        if (memberId == session.getUserStore().getId()) {
            // 当前用户
            topics = repository.getMyTags();
        } else if (memberId == 0) {
            // 所有学生
            this.topics = new ArrayList<>();
            // Student tags are appended in session order, so a tag shared by two students appears
            // twice.
            for (Student student : session.getStudents()) {
                this.topics.addAll(repository.getStudentTags(student.getId()));
            }
        } else {
            // Student
            topics = repository.getStudentTags(memberId);
        }
    }


}
