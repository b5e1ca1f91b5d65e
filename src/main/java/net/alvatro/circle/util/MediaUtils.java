package net.alvatro.circle.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.ByteBuffer;
import java.util.Collection;
import java.util.Date;

import net.alvatro.circle.TxpApp;
import net.alvatro.circle.model.AppSession;
import net.alvatro.circle.model.Photo;
import net.alvatro.circle.model.Student;

/**
 * Media helpers: list sizes, image display through universal-image-loader, photo preparation for
 * upload, blur and PCM to AAC conversion.
 */
public class MediaUtils {

    /** Longer downsampling target used by prepareImage, the same as PhotoLoader.decodePhoto. */
    private static final int PREPARED_SIZE = 1080;

    /** Format written by media/AudioRecorder. */
    private static final int PCM_SAMPLE_RATE = 44100;
    /**
     * Mono, and with 16-bit samples that makes 44100 * 1 * 2 = 88200 bytes per second of
     * recording.
     */
    private static final int PCM_CHANNELS = 1;

    /**
     * Null counts as empty.
     */
    public static boolean isListEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    /**
     * Null counts as zero.
     */
    public static int listSize(Collection<?> list) {
        return list == null ? 0 : list.size();
    }

    /**
     * Same as listSize.
     */
    public static int getSize(Collection<?> list) {
        return listSize(list);
    }

    public static void loadImage(ImageView view, String url) {
        ImageLoader.getInstance().displayImage(url, view);
    }

    /**
     * The drawable shows while loading, for a null url and on failure; 0 shows nothing.
     */
    public static void loadImageWithPlaceholder(ImageView view, String url, int drawableRes) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(drawableRes)
                .showImageForEmptyUri(drawableRes)
                .showImageOnFail(drawableRes)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        ImageLoader.getInstance().displayImage(url, view, options);
    }

    /**
     * Same as loadImageWithPlaceholder.
     */
    public static void loadImageWithDefault(ImageView view, String url, int drawableRes) {
        loadImageWithPlaceholder(view, url, drawableRes);
    }

    /**
     * A photo not yet uploaded shows from its local file.
     */
    public static void loadPreparedImage(ImageView view, Photo photo) {
        loadImage(view, photo.getDisplayUrl());
    }

    /**
     * Opens content:// and file:// uris through the content resolver; a uri without a scheme is a
     * plain file path, an http(s) one (an uploaded photo) is read from its host.
     */
    public static InputStream openImageStream(Uri uri) throws IOException {
        // A bare path such as "/sdcard/a.jpg" parses to a Uri with no scheme.
        if (uri.getScheme() == null) {
            return new FileInputStream(uri.getPath());
        }
        // Covers both http and https.
        if (uri.getScheme().startsWith("http")) {
            return new URL(uri.toString()).openStream();
        }
        return TxpApp.appContext.getContentResolver().openInputStream(uri);
    }

    /**
     * Returns the clockwise rotation in degrees the EXIF orientation asks for, 0 when unknown.
     */
    public static int readExifRotation(Context context, Uri uri) {
        InputStream is = null;
        try {
            if (uri.getScheme() == null) {
                is = new FileInputStream(uri.getPath());
            } else if (uri.getScheme().startsWith("http")) {
                is = new URL(uri.toString()).openStream();
            } else {
                is = context.getContentResolver().openInputStream(uri);
            }
            // The content resolver can return null instead of throwing.
            if (is == null) {
                return 0;
            }
            ExifInterface exif = new ExifInterface(is);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                // Mirrored orientations (flip, transpose, transverse) also come out as 0.
                default:
                    return 0;
            }
        } catch (IOException e) {
            // An unreadable image, or one without EXIF, is treated as upright.
            return 0;
        } finally {
            IoUtils.closeQuietly(is);
        }
    }

    public static File saveBitmapHighQuality(Bitmap bitmap) throws IOException {
        return saveBitmap(bitmap, 100);
    }

    public static File saveBitmapLowQuality(Bitmap bitmap) throws IOException {
        return saveBitmap(bitmap, 80);
    }

    private static File saveBitmap(Bitmap bitmap, int quality) throws IOException {
        // Each file gets a unique name in the uploader cache dir, so concurrent saves do not
        // overwrite each other.
        File file = File.createTempFile("img_", ".jpg", CacheDirs.getUploaderCacheDir());
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.flush();
        } finally {
            IoUtils.closeQuietly(out);
        }
        return file;
    }

    /**
     * Decodes the image downsampled towards 1080 pixels on the shorter side, applies the EXIF
     * rotation and writes it as a JPEG for upload. Runs on a background thread. Returns null when
     * the image cannot be read.
     */
    public static Photo prepareImage(String pathOrUri) {
        Uri uri = Uri.parse(pathOrUri);
        InputStream is = null;
        try {
            BitmapFactory.Options o = new BitmapFactory.Options();
            // This first pass reads only the dimensions. It consumes the stream, so the stream is
            // reopened for the real decode.
            o.inJustDecodeBounds = true;
            is = openImageStream(uri);
            BitmapFactory.decodeStream(is, null, o);
            is.close();
            int sampling = 1;
            // The sample size doubles only while both sides stay at least 1080 after another
            // halving. For 4000x3000 it stops at 2 (2000x1500), because one more halving would
            // make the width 1000.
            while (o.outWidth / sampling / 2 >= PREPARED_SIZE && o.outHeight / sampling / 2 >= PREPARED_SIZE) {
                sampling *= 2;
            }
            BitmapFactory.Options decode = new BitmapFactory.Options();
            decode.inSampleSize = sampling;
            is = openImageStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(is, null, decode);
            if (bitmap == null) {
                return null;
            }
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            Matrix matrix = new Matrix();
            // Scales down so the shorter side is exactly 1080. If either side is already at or
            // below 1080, the image keeps its decoded size. e.g. 2000x1500 gets ratio 0.72, giving
            // 1440x1080.
            if (w > PREPARED_SIZE && h > PREPARED_SIZE) {
                float ratio = (float) PREPARED_SIZE / Math.min(w, h);
                matrix.postScale(ratio, ratio);
            }
            // The rotation comes after the scale, so for 90 and 270 the saved width and height are
            // swapped.
            int rotate = readExifRotation(TxpApp.appContext, uri);
            if (rotate != 0) {
                matrix.postRotate(rotate);
            }
            if (!matrix.isIdentity()) {
                // createBitmap can hand back the same instance; recycling it then would destroy
                // the bitmap about to be saved.
                Bitmap transformed = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
                if (transformed != bitmap) {
                    bitmap.recycle();
                }
                bitmap = transformed;
            }
            File file = saveBitmapLowQuality(bitmap);
            // Width and height come from the final bitmap, after scaling and rotation and before
            // it is recycled.
            Photo photo = new Photo(file, bitmap.getWidth(), bitmap.getHeight(), new Date());
            bitmap.recycle();
            return photo;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            IoUtils.closeQuietly(is);
        }
    }

    /**
     * Scales the bitmap by scale and blurs it with three box passes of the given radius (close to
     * a gaussian). The source bitmap is left as it is.
     */
    public static Bitmap blurBitmap(Bitmap source, float scale, int radius) {
        // Each side is at least 1 pixel, so a tiny scale never asks for an empty bitmap.
        int width = Math.max(1, Math.round(source.getWidth() * scale));
        int height = Math.max(1, Math.round(source.getHeight() * scale));
        // The copy is a mutable ARGB_8888 bitmap for setPixels. It is separate from source even
        // when no scaling was needed.
        Bitmap bitmap = Bitmap.createScaledBitmap(source, width, height, true).copy(Bitmap.Config.ARGB_8888, true);
        if (radius < 1) {
            return bitmap;
        }
        int[] pixels = new int[width * height];
        int[] buffer = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // Each pass blurs rows from pixels into buffer, then columns back into pixels, so the
        // result ends in pixels. The radius is capped at each side's length minus one.
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, buffer, width, height, Math.min(radius, width - 1), true);
            boxBlur(buffer, pixels, width, height, Math.min(radius, height - 1), false);
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * One sliding-window pass along rows (horizontal) or columns; edges repeat the border pixel.
     */
    private static void boxBlur(int[] in, int[] out, int width, int height, int radius, boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        // e.g. radius 2 averages 5 pixels, so each channel sum is divided by 5.
        int window = radius * 2 + 1;
        for (int line = 0; line < lines; line++) {
            int base = horizontal ? line * width : line;
            int step = horizontal ? 1 : width;
            int a = 0, r = 0, g = 0, b = 0;
            // Primes the running sums with the window centred on index 0; indexes below 0 read the
            // first pixel.
            for (int i = -radius; i <= radius; i++) {
                int p = in[base + clamp(i, length) * step];
                a += p >>> 24; r += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
            }
            for (int i = 0; i < length; i++) {
                // Writes the window average for i. The window then slides by dropping i - radius
                // and adding i + radius + 1, both clamped, so a line costs O(length) whatever the
                // radius.
                out[base + i * step] = ((a / window) << 24) | ((r / window) << 16) | ((g / window) << 8) | (b / window);
                int leaving = in[base + clamp(i - radius, length) * step];
                int entering = in[base + clamp(i + radius + 1, length) * step];
                // Alpha uses >>> so it stays in 0..255 instead of going negative for opaque
                // pixels.
                a += (entering >>> 24) - (leaving >>> 24);
                r += ((entering >> 16) & 0xff) - ((leaving >> 16) & 0xff);
                g += ((entering >> 8) & 0xff) - ((leaving >> 8) & 0xff);
                b += (entering & 0xff) - (leaving & 0xff);
            }
        }
    }

    /**
     * Maps an index outside 0..length-1 to the nearest end.
     */
    private static int clamp(int i, int length) {
        return i < 0 ? 0 : (i >= length ? length - 1 : i);
    }

    /**
     * Encodes a raw PCM recording (44.1 kHz, mono, 16-bit, as media/AudioRecorder writes it) to
     * AAC in an .m4a file beside it. Runs on a background thread; returns the new path, or null
     * when encoding fails.
     */
    public static String convertPcmToAac(String pcmPath) {
        if (TextUtils.isEmpty(pcmPath)) {
            return null;
        }
        // "a.pcm" becomes "a.m4a"; any other name has ".m4a" appended, e.g. "a.raw" becomes
        // "a.raw.m4a".
        String outPath = (pcmPath.endsWith(".pcm") ? pcmPath.substring(0, pcmPath.length() - 4) : pcmPath) + ".m4a";
        MediaCodec codec = null;
        MediaMuxer muxer = null;
        FileInputStream in = null;
        boolean muxerStarted = false;
        try {
            MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, PCM_SAMPLE_RATE, PCM_CHANNELS);
            format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
            format.setInteger(MediaFormat.KEY_BIT_RATE, 64000);
            format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 16384);
            codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            codec.start();
            muxer = new MediaMuxer(outPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            in = new FileInputStream(pcmPath);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            // Each read is also limited to the input buffer's remaining space, so a chunk never
            // overflows it.
            byte[] chunk = new byte[8192];
            long bytesRead = 0;
            boolean inputDone = false;
            int track = -1;
            int idleAfterInput = 0;
            while (true) {
                if (!inputDone) {
                    // Waits up to 10 ms for a free input buffer. When none is free this round,
                    // output is drained and input is tried again next time.
                    int inIndex = codec.dequeueInputBuffer(10000);
                    if (inIndex >= 0) {
                        ByteBuffer buffer = codec.getInputBuffer(inIndex);
                        buffer.clear();
                        int n = in.read(chunk, 0, Math.min(chunk.length, buffer.remaining()));
                        // The time comes from the bytes already queued at 88200 bytes per second;
                        // e.g. 176400 bytes read gives 2000000 µs.
                        long timeUs = bytesRead * 1000000L / (PCM_SAMPLE_RATE * PCM_CHANNELS * 2);
                        if (n <= 0) {
                            // End of file, or an empty file, queues an empty buffer carrying the
                            // end-of-stream flag.
                            codec.queueInputBuffer(inIndex, 0, 0, timeUs, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputDone = true;
                        } else {
                            buffer.put(chunk, 0, n);
                            codec.queueInputBuffer(inIndex, 0, n, timeUs, 0);
                            bytesRead += n;
                        }
                    }
                }
                int outIndex = codec.dequeueOutputBuffer(info, 10000);
                // Counts empty 10 ms polls after input ended; past 300 (about 3 s) the encode is
                // abandoned.
                if (outIndex == MediaCodec.INFO_TRY_AGAIN_LATER && inputDone && ++idleAfterInput > 300) {
                    // The encoder never signalled the end of the stream.
                    throw new IOException("encoder stalled");
                }
                if (outIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    // The muxer gets its track and starts only once the encoder reports its real
                    // output format. Samples that arrive before then are not written.
                    track = muxer.addTrack(codec.getOutputFormat());
                    muxer.start();
                    muxerStarted = true;
                } else if (outIndex >= 0) {
                    ByteBuffer encoded = codec.getOutputBuffer(outIndex);
                    if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                        // The codec-specific data already travels in the format given to addTrack,
                        // so it is not written as a sample.
                        info.size = 0;
                    }
                    if (info.size > 0 && muxerStarted) {
                        encoded.position(info.offset);
                        encoded.limit(info.offset + info.size);
                        muxer.writeSampleData(track, encoded, info);
                    }
                    // Every dequeued output buffer is handed back, whether or not it was written.
                    codec.releaseOutputBuffer(outIndex, false);
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        break;
                    }
                }
            }
            return outPath;
        } catch (Exception e) {
            e.printStackTrace();
            // Removes the partial .m4a so a failure leaves no broken file behind.
            new File(outPath).delete();
            return null;
        } finally {
            IoUtils.closeQuietly(in);
            if (codec != null) {
                try {
                    // stop can throw when the codec never started; release still runs.
                    codec.stop();
                } catch (Exception ignored) {
                }
                codec.release();
            }
            if (muxer != null) {
                try {
                    // Stopping a muxer that never started throws, so that case is skipped.
                    if (muxerStarted) {
                        muxer.stop();
                    }
                } catch (Exception ignored) {
                }
                muxer.release();
            }
        }
    }

    /**
     * The names of the signed-in user's children, joined with "、"; empty when there are none.
     */
    public static String joinNames() {
        StringBuilder sb = new StringBuilder();
        for (Student student : AppSession.getInstance().getStudents()) {
            // The separator goes only between names, never before the first.
            if (sb.length() > 0) {
                sb.append("、");
            }
            sb.append(student.getName());
        }
        return sb.toString();
    }

    /**
     * Same as joinNames.
     */
    public static String concatNames() {
        return joinNames();
    }

    /**
     * Uses the system display metrics, so no context is needed.
     */
    public static int dpToPxInt(float dp) {
        // Adding 0.5 before truncating rounds to nearest; e.g. 3 dp at density 1.5 is 4.5 + 0.5,
        // giving 5 px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
