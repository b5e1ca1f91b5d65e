/*
 * Screen for one book: it needs a public account id and the book as JSON from its launch intent,
 * shows the cover, and lists the book's child resources. The list starts from what the repository
 * returns at once and is handed to BookListCallback for the later answer. Item clicks and the
 * cover load go to separate listener classes that get this activity.
 */
package net.alvatro.circle.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import net.alvatro.circle.R;
import net.alvatro.circle.model.Course;
import net.alvatro.circle.model.CourseRepository;

/**
 * A TalkiBox book: its cover, and the list of its CDs (resType "cd") loaded by parent id.
 */
public class BookActivity extends BaseActivity {

    List<Course> courses;
    BookAdapter adapter;
    /**
     * The book parsed from the "parentResource" extra; its id is the parent id used to load the
     * list.
     */
    Course bookResource;
    int publicAccountId;

    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book);
        Intent launch = getIntent();
        publicAccountId = launch.getIntExtra("publicAccountId", 0);
        String book = launch.getStringExtra("parentResource");
        // Both extras are required; an id of 0 stands for a missing "publicAccountId", and the
        // screen closes before any view is set.
        if (publicAccountId == 0 || book == null) {
            finish();
            return;
        }
        bookResource = new Course(JSONObject.parseObject(book));
        setTitle(bookResource.getName());

        listView = (ListView) findViewById(R.id.book_list);
        adapter = new BookAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new BookItemClickListener(this));

        // The cover is loaded only when there is a URL; otherwise the cover view is left as the
        // layout defines it.
        if (!TextUtils.isEmpty(bookResource.getCoverUrl())) {
            ImageLoader.getInstance().displayImage(bookResource.getCoverUrl(),
                    (ImageView) findViewById(R.id.img_book_cover), new ImageLoadListener(this));
        }

        // The list returned right away is shown at once; the callback gets this screen to act on
        // the server's answer.
        courses = CourseRepository.getInstance()
                .loadPaResourcesByParent(publicAccountId, bookResource.getId(), new BookListCallback(this));
        adapter.notifyDataSetChanged();
    }

    /**
     * The cover with a white light falling from the top edge, fading out towards the bottom.
     */
    Bitmap createCoverLight(Bitmap cover) {
        // The result has the cover's size; the cover is drawn first and the gradient is painted
        // over it.
        Bitmap light = Bitmap.createBitmap(cover.getWidth(), cover.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(light);
        canvas.drawBitmap(cover, 0, 0, null);
        Paint paint = new Paint();
        // The gradient runs top to bottom from white at alpha 0x99 (153 of 255) to fully
        // transparent white, so halfway down it is about 76; CLAMP holds the end colors outside
        // that range.
        paint.setShader(new LinearGradient(0, 0, 0, cover.getHeight(), 0x99ffffff, 0x00ffffff, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, cover.getWidth(), cover.getHeight(), paint);
        return light;
    }
}
