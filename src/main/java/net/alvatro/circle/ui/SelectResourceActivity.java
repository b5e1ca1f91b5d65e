/*
 * Lists course resources from the class's public account that are not yet attached to the class,
 * so some can be added. A class id and the class JSON come from the intent, and a missing id
 * closes the screen. Already-attached resources come from the repository and are removed from the
 * loaded list before display. The add footer is shown only while the list has items.
 */
package net.alvatro.circle.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

import net.alvatro.circle.R;
import net.alvatro.circle.model.Course;
import net.alvatro.circle.model.CourseRepository;
import net.alvatro.circle.model.Teacher;
import net.alvatro.circle.util.MediaUtils;

public class SelectResourceActivity extends BaseActivity {
    int classId;
    private Teacher classInfo;
    ListView resourceList;
    ResourceListAdapter resourceAdapter;
    List<Course> existingResources;
    List<Course> resources;
    private View emptyView;

    final void updateEmptyView() {
        // The footer holding the add action is hidden when there are no resources left to choose.
        findViewById(R.id.footer).setVisibility(MediaUtils.isListEmpty(resources) ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_select_resource);
        classId = getIntent().getIntExtra("classId", 0);
        if (classId == 0) {
            finish();
            return;
        }
        String json = getIntent().getStringExtra("class");
        if (TextUtils.isEmpty(json)) {
            // Without class JSON the screen stays open but the list is never set up.
            return;
        }
        classInfo = new Teacher(JSONObject.parseObject(json));
        setTitle("iTalkiBox");
        resourceList = (ListView) findViewById(R.id.student_list);
        resourceAdapter = new ResourceListAdapter(this);
        resourceList.setAdapter(resourceAdapter);

        emptyView = findViewById(R.id.empty_view);
        resourceList.setEmptyView(emptyView);

        existingResources = CourseRepository.getInstance().getClassResources(classId);
        // The repository returns a list now and is given a callback; the public account is a child
        // object of the class data.
        resources = CourseRepository.getInstance().loadPaResources(classInfo.getChild("publicAccount").getId(), new SelectResourceLoadCallback(this));
        // Drops resources the class already has, so only new ones are offered.
        resources.removeAll(existingResources);
        updateEmptyView();
        resourceAdapter.notifyDataSetChanged();
        findViewById(R.id.footer).setOnClickListener(new AddResourcesClickListener(this));
    }


}
