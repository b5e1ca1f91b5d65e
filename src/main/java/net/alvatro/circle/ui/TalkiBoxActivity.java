/*
 * Lists courses for the public account id given in the launch intent, finishing when the id is 0.
 * A BookListAdapter built on this activity feeds a vertical RecyclerView, and BookListObserver
 * watches the adapter's changes. The items list is the value returned by loadPaResources, which
 * also receives a TalkiBoxBookListCallback.
 */
package net.alvatro.circle.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

import net.alvatro.circle.R;
import net.alvatro.circle.model.Course;
import net.alvatro.circle.model.CourseRepository;

public class TalkiBoxActivity extends BaseActivity {

    BookListAdapter adapter;
    int publicAccountId;
    List<Course> items;

    RecyclerView recyclerView;
    View emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_talki_box);
        Intent launch = getIntent();
        publicAccountId = launch.getIntExtra("publicAccountId", 0);
        if (publicAccountId == 0) {
            finish();
            return;
        }

        setTitle("iTalkiBox");

        recyclerView = (RecyclerView) findViewById(R.id.course_list);
        RecyclerView.LayoutManager layout = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layout);

        adapter = new BookListAdapter(this);
        recyclerView.setAdapter(adapter);

        emptyView = findViewById(R.id.empty_book_view);

        // Registered before the load and the notifyDataSetChanged below, so the observer sees that
        // first change.
        adapter.registerAdapterDataObserver(new BookListObserver(this));
        items = CourseRepository.getInstance()
                .loadPaResources(publicAccountId, new TalkiBoxBookListCallback(this));
        adapter.notifyDataSetChanged();
    }
}
