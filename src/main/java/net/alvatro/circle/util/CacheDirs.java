/*
 * Resolves cache subdirectories for images and uploads under the app's external cache directory.
 * It falls back to internal cache storage when getExternalCacheDir returns null, and makes sure
 * each subdirectory exists as a directory.
 */
package net.alvatro.circle.util;

import android.content.Context;

import java.io.File;

import net.alvatro.circle.TxpApp;

public class CacheDirs {
  public static File getImageCacheDir() {
    Context context = TxpApp.appContext;
    File baseDir = context.getExternalCacheDir();
    if (baseDir == null) {
      baseDir = context.getCacheDir();
    }
    File imageDir = new File(baseDir, "images");
    return ensureDir(imageDir);
  }

  /**
   * A plain file at the path is deleted and replaced by a directory. The results of delete and
   * mkdirs are not checked, so the same File is returned either way.
   */
  public static File ensureDir(File dir) {
    if (dir.exists()) {
      if (dir.isDirectory()) {
        // ok
      } else {
        dir.delete();
        dir.mkdirs();
      }
    } else {
      dir.mkdirs();
    }
    return dir;
  }

  public static File getUploaderCacheDir() {
    Context context = TxpApp.appContext;
    File baseDir = context.getExternalCacheDir();
    if (baseDir == null) {
      baseDir = context.getCacheDir();
    }
    File uploaderDir = new File(baseDir, "uploader");
    return ensureDir(uploaderDir);
  }
}
