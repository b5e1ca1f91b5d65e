/*
 * Screen for one CD: it lists the CD's tracks, follows the audio player service and the download
 * tracker, and draws the cover with rounded corners and a white frame. Launch needs a public
 * account id and the CD as JSON; the book is optional. onCreate binds the service and registers
 * with the tracker; onDestroy undoes both. That teardown happens only when setup ran, since album
 * is set only then. Once the service is known, setPlayingTrack keeps the icons and rows in step
 * with what the service plays.
 */
package net.alvatro.circle.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import net.alvatro.circle.R;
import net.alvatro.circle.api.DownloadTracker;
import net.alvatro.circle.media.AudioPlayer;
import net.alvatro.circle.model.Activity2;
import net.alvatro.circle.model.Course;
import net.alvatro.circle.model.CourseRepository;

/**
 * A CD of a TalkiBox book: its tracks, played one by one or all in a row through the player
 * service, and downloaded for offline use.
 */
public class CdActivity extends BaseActivity {

    CdAdapter adapter;
    List<Course> tracks;
    AudioPlayer playerService;
    /**
     * The service's current track; the rows redraw from it in setPlayingTrack.
     */
    Activity2 playingTrack;
    Course album;
    Course bookResource;
    int publicAccountId;
    int seekPosition;

    ImageView playButton;
    ImageView favoriteIcon;
    ListView listView;

    /**
     * Shared between bindService and unbindService, so the same instance must be used for both.
     */
    private CdServiceConnection connection = new CdServiceConnection(this);
    private CdPlayerListener playerListener = new CdPlayerListener(this);
    /**
     * Whether playerListener is already added to the service, so it is added only once.
     */
    private boolean listening;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cd);
        Intent launch = getIntent();
        publicAccountId = launch.getIntExtra("publicAccountId", 0);
        String cd = launch.getStringExtra("parentResource");
        // Without both extras the screen closes at once, and album stays null so onDestroy skips
        // the teardown.
        if (publicAccountId == 0 || cd == null) {
            finish();
            return;
        }
        album = new Course(JSONObject.parseObject(cd));
        // The book is optional and bookResource stays null without it.
        String book = launch.getStringExtra("bookResource");
        if (book != null) {
            bookResource = new Course(JSONObject.parseObject(book));
        }
        setTitle(album.getName());

        playButton = (ImageView) findViewById(R.id.btn_play);
        favoriteIcon = (ImageView) findViewById(R.id.luminous_favorite);
        favoriteIcon.setOnClickListener(new CdFavoriteClickListener(this));

        listView = (ListView) findViewById(R.id.track_list);
        adapter = new CdAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new EmptyItemClickListener(this));

        ImageLoader.getInstance().displayImage(album.getCoverUrl(),
                (ImageView) findViewById(R.id.cl_cover), new CoverImageLoadListener(this));

        // The tracker's listener is this screen while it lives; onDestroy clears it and
        // unregisters.
        DownloadTracker tracker = DownloadTracker.getInstance(this);
        tracker.setListener(new ActivityDataListener(this));
        tracker.register(this);
        tracker.refresh();

        // The list the repository returns now is shown at once; CdLoadCallback gets this screen to
        // act on the later answer.
        tracks = CourseRepository.getInstance()
                .loadPaResourcesByParent(publicAccountId, album.getId(), new CdLoadCallback(this));
        adapter.notifyDataSetChanged();

        // BIND_AUTO_CREATE starts the service if needed; playerService stays null until the
        // connection reports in.
        bindService(new Intent(this, AudioPlayer.class), connection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
        // Guards on album because only a full onCreate bound the service, and unbinding a
        // connection that was never bound throws.
        if (album != null) {
            // The service may never have connected, so the listener is removed only if it did.
            if (playerService != null) {
                playerService.removeListener(playerListener);
            }
            unbindService(connection);
            DownloadTracker tracker = DownloadTracker.getInstance(this);
            tracker.setListener(null);
            tracker.unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Called with the service's current track once connected and on every track change: the
     * play-all icon shows pause while a track of this CD plays, and the rows redraw.
     */
    void setPlayingTrack(Activity2 track) {
        // This relies on playerService already being set by the connection; on the first call the
        // listener is added.
        if (!listening) {
            // The first call comes from the service connection.
            playerService.addListener(playerListener);
            listening = true;
        }
        playingTrack = track;
        // Play-all shows pause only for a track of this CD that isn't paused: a track whose
        // parentId matches the album id, with the service not paused.
        boolean playing = track != null && track.getIntValue("parentId") == album.getId()
                && !playerService.isPaused();
        favoriteIcon.setImageResource(playing ? R.drawable.book_pause : R.drawable.book_play_all);
        // Unlike the play-all icon, this button reflects any playing or preparing track, even one
        // from another CD.
        playButton.setImageResource(playerService.isPlaying() || playerService.isPreparing()
                ? R.drawable.btn_pause : R.drawable.btn_play);
        adapter.notifyDataSetChanged();
    }

    Bitmap getRoundedCornerBitmap(Bitmap bitmap) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // The corner radius is a twelfth of the shorter side: a 240x180 cover gets 15.
        float radius = Math.min(bitmap.getWidth(), bitmap.getHeight()) / 12f;
        // The output starts fully transparent, so the corners cut away stay see-through.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(Color.WHITE);
        canvas.drawRoundRect(new RectF(rect), radius, radius, paint);
        // SRC_IN keeps the cover's pixels only where the white rounded rectangle was drawn.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    /**
     * A white rounded frame a little larger than the cover, drawn behind it.
     */
    Bitmap createBorderBitmap(Bitmap cover) {
        // The border is a fortieth of the shorter side, at least 2: a 400x300 cover gets 7 (300/40
        // in integers), so the frame is 414x314.
        int border = Math.max(2, Math.min(cover.getWidth(), cover.getHeight()) / 40);
        Bitmap output = Bitmap.createBitmap(cover.getWidth() + 2 * border, cover.getHeight() + 2 * border,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        // The radius uses the frame's size, a twelfth of its shorter side like the cover's, so the
        // two corner curves line up.
        float radius = Math.min(output.getWidth(), output.getHeight()) / 12f;
        canvas.drawRoundRect(new RectF(0, 0, output.getWidth(), output.getHeight()), radius, radius, paint);
        return output;
    }
}
