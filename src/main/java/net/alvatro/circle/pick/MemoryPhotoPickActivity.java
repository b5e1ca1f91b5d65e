/*
 * Lists the gallery's photo groups so memory photos can be chosen. It uses groups the shared
 * GalleryLoader already holds, or starts a load with PhotoLoadListener when there are none yet.
 * Opened with action_first_login, it shows a skip button and nextStep continues to the splash
 * screen. With any other action nextStep does nothing.
 */
package net.alvatro.circle.pick;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

import net.alvatro.circle.R;
import net.alvatro.circle.model.GalleryLoader;
import net.alvatro.circle.model.PhotoGroup;
import net.alvatro.circle.ui.BaseActivity;
import net.alvatro.circle.ui.SplashActivity;
import net.alvatro.circle.util.AnalyticsUtils;

public class MemoryPhotoPickActivity extends BaseActivity {
    
    boolean fromLogin;
    PhotoGridAdapter photoAdapter;
    GalleryLoader photoManager;
    RecyclerView photoList;
    List<PhotoGroup> photos;

    public void nextStep() {
        // Outside the first-login flow the activity stays open.
        if (fromLogin) {
            startActivity(SplashActivity.getLaunchIntent(this));
            AnalyticsUtils.logAction("import_panel_created_act");
            finish();
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_memory_photo);
        photoAdapter = new PhotoGridAdapter(this);
        setTitle(R.string.choose_memory_photo_title);
        photoManager = GalleryLoader.getInstance(getApplicationContext());
        photos = photoManager.getGroups();
        photoList = (RecyclerView) findViewById(R.id.recycler_view);
        photoList.setLayoutManager(new LinearLayoutManager(this));
        // Null means the loader has no groups yet. On that path the adapter is not attached here.
        if (photos == null) {
            photoManager.load(new PhotoLoadListener(this));
        } else {
            photoAdapter.addPhotos(photos);
            photoList.setAdapter(photoAdapter);
        }

        // nextStep reads this flag, and it is set before the skip button becomes visible or
        // clickable.
        fromLogin = "action_first_login".equals(getIntent().getAction());

        if (fromLogin) {
            AnalyticsUtils.logAction("import_panel");
            findViewById(R.id.button_skip).setVisibility(View.VISIBLE);
            findViewById(R.id.button_skip).setOnClickListener(new ImportClickListener(this));
        }

    }
    
}
