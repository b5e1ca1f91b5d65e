/*
 * Screen that lists a student's achievement templates from the repository cache in a grid, where a
 * cell can be tapped to edit or its delete button pressed. It closes at once without a student id.
 * TemplateGridAdapter and DeleteTemplateCallback both use the same templates list object. After
 * any child screen returns, the list is reloaded from the cache.
 */
package net.alvatro.circle.ui.school;

import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.List;

import net.alvatro.circle.R;
import net.alvatro.circle.model.AchievementRepository;
import net.alvatro.circle.model.AchievementTemplate;
import net.alvatro.circle.model.StudentAchievementRepository;
import net.alvatro.circle.ui.BaseActivity;

public class EditTemplateActivity extends BaseActivity {

    private GridView gridView;
    TemplateGridAdapter adapter;
    List<AchievementTemplate> templates = new ArrayList< AchievementTemplate >();
    /**
     * intentStudentId is the raw extra, passed on to AddTemplateActivity. studentId holds the same
     * value and is used for cache reads and deletes.
     */
    int intentStudentId;
    int studentId;

    AchievementRepository templateService;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads on every result, including a cancelled edit, so saved changes show without
        // inspecting the returned data.
        templates.clear();
        templates.addAll(templateService.getCachedTemplates(studentId));
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intentStudentId = getIntent().getIntExtra("studentId", 0);
        if (intentStudentId == 0) {
            finish();
            return;
        }

        studentId = intentStudentId;
        templateService = StudentAchievementRepository.getInstance();
        setContentView(R.layout.activity_edit_template);
        setBackButtonVisible(true);
        setTitle("编辑成就类型");
        // Fills from getCachedTemplates only. This screen starts no load of its own.
        templates.addAll(templateService.getCachedTemplates(studentId));
        adapter = new TemplateGridAdapter(this, this);
        gridView = (GridView) findViewById(R.id.gd_templates);
        gridView.setAdapter(adapter);
    }

}
