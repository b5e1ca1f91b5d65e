package net.alvatro.circle;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;

import org.robolectric.shadows.ShadowContentResolver;

/**
 * Stands in for the device's media provider in its scan_file call (MediaStore.scanFile), which
 * Robolectric's FakeMediaProvider does not answer. Starting a camera with a file:// EXTRA_OUTPUT
 * from an app that targets an SDK below 30 goes through that call, and the camera is handed the
 * content URI it answers. As the device's scanner does, the file gets a row in the media store and
 * that URI opens the file itself; every other request goes to the FakeMediaProvider.
 */
public class MediaScanProvider extends ContentProvider {
    private ContentProvider media;
    /**
     * The keys are the URIs that scan_file handed out. Entries are never removed, so each URI
     * opens its file for as long as the provider lives.
     */
    private final Map<Uri, File> scanned = new HashMap<Uri, File>();

    @Override
    public boolean onCreate() {
        media = ShadowContentResolver.getProvider(MediaStore.AUTHORITY_URI);
        return true;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (!"scan_file".equals(method)) {
            return media.call(method, arg, extras);
        }
        // arg carries the path of the file to scan.
        File file = new File(arg);
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        // Inserting a row gives the file a media-store URI that queries through this provider can
        // find.
        Uri uri = media.insert(MediaStore.Files.getContentUri("external"), values);
        scanned.put(uri, file);
        Bundle out = new Bundle();
        // The URI is returned under EXTRA_STREAM, where MediaStore.scanFile reads it.
        out.putParcelable(Intent.EXTRA_STREAM, uri);
        return out;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File file = scanned.get(uri);
        // URIs that scan_file did not hand out go to the fake provider.
        if (file == null) {
            return media.openFile(uri, mode);
        }
        // The mode string is turned into open flags, so a caller holding the URI can write the
        // file itself.
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return media.query(uri, projection, selection, selectionArgs, sortOrder);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, Bundle queryArgs, CancellationSignal signal) {
        return media.query(uri, projection, queryArgs, signal);
    }

    @Override
    public String getType(Uri uri) {
        return media.getType(uri);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return media.insert(uri, values);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return media.delete(uri, selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return media.update(uri, values, selection, selectionArgs);
    }
}
