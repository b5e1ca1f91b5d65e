/*
 * Lists the resources shared with one class, identified by the "classId" extra. The adapter reads
 * the items field on each call, so load swaps the list by assigning it and notifying. A tap opens
 * the book screen with the resource as JSON and its public account id. "add" opens the picker with
 * the class, and a RESULT_OK reply reloads the list.
 */
package net.alvatro.circle.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import net.alvatro.circle.R;
import net.alvatro.circle.api.ApiException;
import net.alvatro.circle.model.Course;
import net.alvatro.circle.model.CourseRepository;
import net.alvatro.circle.model.ListCallback;
import net.alvatro.circle.util.MediaUtils;

/**
 * The class twin of TalkiBoxActivity: the books a teacher shared with the class
 * (classes/{id}/resources). A book opens BookActivity; "add" picks more in SelectResourceActivity.
 * Extras "classId" and "class".
 */
public class ClassTalkiBoxActivity extends BaseActivity {
    int classId;
    /**
     * Replaced by load and by its callback; every adapter method reads it fresh.
     */
    List<Course> items;
    BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        classId = getIntent().getIntExtra("classId", 0);
        // Without a class id the screen closes before any layout is set.
        if (classId == 0) {
            finish();
            return;
        }
        setContentView(R.layout.activity_class_talki_box);
        setTitle("iTalkiBox");

        ListView listView = (ListView) findViewById(R.id.course_list);
        // The empty view appears whenever the adapter's count is 0.
        listView.setEmptyView(findViewById(R.id.empty_book_view));
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return MediaUtils.listSize(items);
            }

            @Override
            public Object getItem(int position) {
                return items.get(position);
            }

            @Override
            public long getItemId(int position) {
                // Row ids come from the course id, not the position.
                return items.get(position).getId();
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(R.layout.item_talki_box_book, parent, false);
                }
                Course course = items.get(position);
                MediaUtils.loadImageWithDefault((ImageView) convertView.findViewById(R.id.luminous_cover),
                        course.getString("coverUrl"), 0);
                ((TextView) convertView.findViewById(R.id.luminous_name)).setText(course.getString("name"));
                ((TextView) convertView.findViewById(R.id.luminous_description)).setText(course.getString("description"));
                return convertView;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Course course = items.get(position);
                Intent intent = new Intent(ClassTalkiBoxActivity.this, BookActivity.class);
                // BookActivity closes itself when "publicAccountId" is 0, so a course without that
                // field opens nothing.
                intent.putExtra("parentResource", course.toJSONString());
                intent.putExtra("publicAccountId", course.getIntValue("publicAccountId"));
                startActivity(intent);
            }
        });
        findViewById(R.id.add_resource).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ClassTalkiBoxActivity.this, SelectResourceActivity.class);
                intent.putExtra("classId", classId);
                // The "class" extra this screen got is passed on unchanged.
                intent.putExtra("class", getIntent().getStringExtra("class"));
                // Request code 0 matches the reload check in onActivityResult.
                startActivityForResult(intent, 0);
            }
        });
        load();
    }

    private void load() {
        // The list returned at once is shown now; a successful answer replaces it, and an error
        // keeps the earlier list.
        items = CourseRepository.getInstance().loadClassResources(classId, new ListCallback<Course>() {
            @Override
            public void onResult(ApiException error, List<Course> list) {
                if (error == null) {
                    items = list;
                    adapter.notifyDataSetChanged();
                }
            }
        });
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK answer reloads; cancelling the picker leaves the list as it is.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            load();
        }
    }
}
