/*
 * Screen for adding a new achievement template for a student, or editing an existing one when a
 * non-zero "id" extra is given. It reads the student id, template id, text and icon from the
 * launching intent, shows the current icon, and requests the list of pickable icons.
 * TemplateListCallback stores that list in templates and TemplateIconAdapter shows it. A tap on an
 * icon sets iconUrl. The save button runs SaveClickListener, whose result arrives in saveCallback
 * and closes the screen with the saved text and icon.
 */
package net.alvatro.circle.ui.school;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import java.util.List;

import net.alvatro.circle.R;
import net.alvatro.circle.model.AchievementIcon;
import net.alvatro.circle.model.AchievementRepository;
import net.alvatro.circle.model.Callback;
import net.alvatro.circle.model.StudentAchievementRepository;
import net.alvatro.circle.ui.BaseActivity;
import net.alvatro.circle.util.MediaUtils;

public class AddTemplateActivity extends BaseActivity {
    TemplateIconAdapter adapter;
    AchievementRepository templateService;
    GridView gridView;
    List<AchievementIcon> templates;
    EditText descriptionInput;
    ImageView iconView;
    String iconUrl;
    int studentId;
    int templateId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A missing or zero student id closes the screen before any view is built, because every
        // add, update and icon call needs it.
        studentId = intent.getIntExtra("studentId", 0);
        if (studentId == 0) {
            finish();
            return;
        }

        templateService = StudentAchievementRepository.getInstance();
        setContentView(R.layout.activity_add_template);
        setBackButtonVisible(true);

        // a non-zero id means an existing template is being edited
        templateId = intent.getIntExtra("id", 0);
        if (templateId == 0) {
            setTitle("描述新成就");
        } else {
            setTitle("编辑成就");
        }

        String content = intent.getStringExtra("content");
        String icon = intent.getStringExtra("icon");
        descriptionInput = (EditText) findViewById(R.id.et_content);
        iconView = (ImageView) findViewById(R.id.img_selected_icon);
        descriptionInput.setText(content == null ? "" : content);
        // iconUrl is set only when an icon came in. Left null, it makes SaveClickListener refuse
        // to save until an icon is picked from the grid.
        if (!TextUtils.isEmpty(icon)) {
            MediaUtils.loadImage(iconView, icon);
            iconUrl = icon;
        } else {
            iconView.setImageResource(R.drawable.ic_template_default);
        }

        // templates first holds whatever loadIcons returns right away. TemplateListCallback later
        // replaces it with the fetched list if the load succeeds.
        templates = templateService.loadIcons(new TemplateListCallback(this));
        adapter = new TemplateIconAdapter(this);
        gridView = (GridView) findViewById(R.id.gd_icons);
        gridView.setAdapter(adapter);
        findViewById(R.id.btn_save).setOnClickListener(new SaveClickListener(this));
    }

    /**
     * A field initializer runs at construction, so this callback exists before onCreate wires the
     * save button.
     */
    Callback saveCallback = new SaveResultCallback(this);

}
