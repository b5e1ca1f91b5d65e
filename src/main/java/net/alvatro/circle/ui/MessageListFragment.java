/*
 * Shows the message box as a pull-to-refresh list. onViewCreated connects the list to a
 * MessageAdapter that reads the messages field, loads the cached timeline records and starts a
 * refresh. MessageListCallback then replaces messages and notifies the adapter. Tapping a like or
 * comment row opens its record from the cache, or fetches it through MessageDetailCallback when it
 * is not cached. A result for request code 0 with RESULT_OK reloads that cache.
 */
package net.alvatro.circle.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.demievil.library.RefreshLayout;

import net.alvatro.circle.R;
import net.alvatro.circle.model.Activity2;
import net.alvatro.circle.model.ActivityManager;
import net.alvatro.circle.model.AppSession;
import net.alvatro.circle.model.JsonEntity;
import net.alvatro.circle.api.ApiRequest;
import net.alvatro.circle.util.AnalyticsUtils;
import net.alvatro.circle.util.DimenUtils;

import java.util.List;

public class MessageListFragment extends MessageFragment implements SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener {
    private ListView listView;
    MessageAdapter adapter;
    /**
     * Read by MessageAdapter on every call; set by onRefresh and set again by MessageListCallback
     * when the load finishes without error.
     */
    List<JsonEntity> messages;
    RefreshLayout refreshLayout;
    /**
     * Timeline records from ActivityManager, used to open a record without a network fetch;
     * reloaded on view creation and after a record screen returns RESULT_OK.
     */
    private List<Activity2> achievements;

    /**
     * Searches the list in order by id and returns null when no cached record matches, which makes
     * openRecord fetch the record instead.
     */
    private Activity2 findAchievement(int id) {
        for (Activity2 record : achievements) {
            if (record.getId() == id) {
                return record;
            }
        }

        return null;
    }

    void openRecord(int id) {
        Activity2 record = findAchievement(id);
        Intent intent = new Intent(getActivity(), RecordDetailActivity.class);
        if (record != null) {
            intent.putExtra("achievement", record.toJSONString());
            intent.putExtra("id", id);
            startActivityForResult(intent, 0);
        } else {
            // An id of 0 is never fetched; the method returns before both the request and the
            // analytics event.
            if (id == 0) {
                return;
            }
            // refreshHost is called here before the request, and MessageDetailCallback calls
            // toggleHost once it completes.
            refreshHost();
            // For example, id 42 requests the path activities/42.
            ApiRequest request = new ApiRequest("activities/" + id);
            request.get(new MessageDetailCallback(this));
        }

        AnalyticsUtils.logEvent(getActivity(), "open_record_from_message");
    }

    @Override
    public void onLoad() {
        // GET messages answers the whole box, so there is never more to load.
        refreshLayout.setLoading(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored for every request code; codes other than 0,
        // such as 1 from the friend request screen, go to the parent class.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 0) {
                achievements = ActivityManager.getInstance().getTimelineActivities();
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_message_main, container, false);
    }

    @Override
    public void onRefresh() {
        // messages takes whatever loadMessageList returns straight away, and MessageListCallback
        // overwrites it when the load completes without error.
        messages = AppSession.getInstance().loadMessageList(new MessageListCallback(this));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitleRes(R.string.message_list_title);

        listView = (ListView) view.findViewById(android.R.id.list);
        adapter = new MessageAdapter(this);
        listView.setAdapter(adapter);

        refreshLayout = (RefreshLayout) view.findViewById(R.id.refresh_view);
        refreshLayout.setOnRefreshListener(this);
        // The fragment also acts as the load-more listener; its load handler only ends the load.
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setChildView(listView);
        DimenUtils.applyRefreshStyle(refreshLayout);

        achievements = ActivityManager.getInstance().getTimelineActivities();
        // The first load runs as soon as the view is made, before any swipe.
        onRefresh();
        refreshLayout.post(new NoOpRunnable(this));

        listView.setOnItemClickListener(new MessageItemClickListener(this));

        AnalyticsUtils.logEvent(getActivity(), "tab_message");
        AnalyticsUtils.logAction("tab_message");
    }
}
