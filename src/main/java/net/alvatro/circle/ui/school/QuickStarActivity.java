/*
 * Screen that shows a student's achievement templates in a grid for picking one. It loads the list
 * through the repository, with TemplateLoadCallback filling templates and QuickStarAdapter drawing
 * a trailing add cell. Tapping a template returns its text and icon when the screen was launched
 * with ACTION_GET_CONTENT, then closes. Tapping the add cell opens AddTemplateActivity, and a
 * successful add is passed back the same way. The edit button opens EditTemplateActivity, and the
 * list is then reloaded from the cache.
 */
package net.alvatro.circle.ui.school;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.alvatro.circle.R;
import net.alvatro.circle.media.SoundPlayer;
import net.alvatro.circle.model.AppSession;
import net.alvatro.circle.model.AchievementRepository;
import net.alvatro.circle.model.AchievementTemplate;
import net.alvatro.circle.model.StudentAchievementRepository;
import net.alvatro.circle.model.Student;
import net.alvatro.circle.ui.BaseActivity;

/***
 * 快速赞赏,使用模板展现.
 */
public class QuickStarActivity extends BaseActivity {

    private GridView gridView;
    QuickStarAdapter adapter;
    /**
     * QuickStarAdapter wraps this exact list, so it is always refilled in place and never
     * replaced.
     */
    List<AchievementTemplate> templates = new ArrayList< AchievementTemplate >();
    private AchievementRepository templateService;

    private int studentId;
    protected Student student;


    private void loadTemplates() {
        TemplateLoadCallback callback = new TemplateLoadCallback(this);
        templateService.loadTemplates(studentId, callback);
    }

    /**
     * Always returns true, so onCreate never closes here even without an id extra. student may
     * then be null, which openEditTemplates and onTemplateClick check before adding the id.
     */
    private boolean loadStudent() {
        studentId = getIntent().getIntExtra("studentId", 0);
        templateService = StudentAchievementRepository.getInstance();
        student = AppSession.getInstance().getStudent(studentId);
        return true;
    }

    /**
     * With a null student the intent has no studentId, and EditTemplateActivity then closes itself
     * because it needs a non-zero id.
     */
    final void openEditTemplates() {
        Intent intent = new Intent(this, EditTemplateActivity.class);
        if (student != null) {
            intent.putExtra("studentId", student.getId());
        }
        startActivityForResult(intent, MENU_MODIFY_TEMPLATES);
    }


    /**
     * The add cell carries a null tag, set by QuickStarAdapter, and that is how it is told apart
     * from a template cell.
     */
    protected void onTemplateClick(final View view) {
        AchievementTemplate tag = (AchievementTemplate) view.getTag();

        if (tag == null) {
            Intent intent = new Intent(this, AddTemplateActivity.class);
            if (student != null) {
                intent.putExtra("studentId", student.getId());
            }
            startActivityForResult(intent, MENU_ADD_TEMPLATE);
            return;
        }

        // A result is set only for ACTION_GET_CONTENT launches. Other launches just close without
        // returning a choice.
        if (Intent.ACTION_GET_CONTENT.equals(getIntent().getAction())) {
            Intent intent = new Intent();
            intent.putExtra("content", tag.getContent());
            intent.putExtra("icon", tag.getIcon());
            setResult(RESULT_OK, intent);
        }
        finish();
    }


    protected int getLayoutId() {
        return R.layout.activity_quick_star;
    }


    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the edit screen returns, the list is refreshed from the cache whatever the result
        // code, since edits and deletes happen inside that screen.
        if (requestCode == MENU_MODIFY_TEMPLATES) { //编辑
            templates.clear();
            templates.addAll(templateService.getCachedTemplates(studentId));
            adapter.notifyDataSetChanged();
        } else if (requestCode == MENU_ADD_TEMPLATE && resultCode == RESULT_OK) {//新增
            if (Intent.ACTION_GET_CONTENT.equals(getIntent().getAction())) {
                setResult(RESULT_OK, data);
            }
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!loadStudent()) {
            finish();
            return;
        }

        setContentView(getLayoutId());

        getResources();
        TextView tvTitle = (TextView) findViewById(R.id.tv_title_left);
        String title;

        title = "做到了什么";
        setTitle(title);


        adapter = new QuickStarAdapter(this,this);
        gridView = (GridView) findViewById(R.id.gd_templates);
        gridView.setAdapter(adapter);

        View viewEdit = findViewById(R.id.btn_edit);
        if (viewEdit != null) {
            viewEdit.setOnClickListener(new OpenEditClickListener(this));
        }

        //加载播放的声音
        SoundPlayer.getSoundId("notice.mp3");


        //加载数据
        loadTemplates();
    }


    /**
     * Request codes for the two child screens; onActivityResult uses them to tell an add from an
     * edit.
     */
    static final int MENU_ADD_TEMPLATE = 202;
    static final int MENU_MODIFY_TEMPLATES = 201;

}
