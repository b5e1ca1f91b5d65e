/*
 * Profile settings screen that shows the session user's name, signature, mobile number, avatar and
 * app version. Taps start sub-screens for a result, and onActivityResult continues those flows. A
 * picked image is cropped square into a temp file, then shown and uploaded. An edited name or
 * signature is sent as a PUT to currentUser. Logout clears the session, preferences, caches and
 * push registration, then restarts at the login chooser. The temp crop file is deleted in
 * onDestroy.
 */
package net.alvatro.circle.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.soundcloud.android.crop.Crop;

import java.io.File;

import net.alvatro.circle.R;
import net.alvatro.circle.api.ApiRequest;
import net.alvatro.circle.fb.ConversationListActivity;
import net.alvatro.circle.model.ActivityManager;
import net.alvatro.circle.model.ActivityRepository;
import net.alvatro.circle.model.AppSession;
import net.alvatro.circle.model.Photo;
import net.alvatro.circle.model.Prefs;
import net.alvatro.circle.model.UserAccount;
import net.alvatro.circle.pick.CustomGalleryActivity;
import net.alvatro.circle.push.PushManager;
import net.alvatro.circle.ui.edit.TextEditActivity;
import net.alvatro.circle.util.MediaUtils;

public class MyProfileActivity extends BaseActivity implements View.OnClickListener {

  Photo currentUser;
  Uri cropUri;
  TextView nameView;
  TextView signatureView;
  private TextView mobileView;
  private ImageView avatarView;
  private File tempFile;

  /**
   * Any lookup failure leaves the empty default, so the version label is blank instead of the
   * screen failing.
   */
  private String getAppVersion() {
    String versionName = "";
    try {
      // ---get the package info---
      String packageName = getPackageName();
      PackageManager pm = getPackageManager();
      PackageInfo pi = pm.getPackageInfo(packageName, 0);
      versionName = pi.versionName;
    } catch (Exception e) {
      // ignore
    }
    return versionName;
  }

  private void setupNewPhotoSwitch() {
    Switch toggle = (Switch) findViewById(R.id.toggle);
    // The switch state comes from the show_new_photo preference, which defaults to checked when
    // unset.
    toggle.setChecked(Prefs.getBoolean("show_new_photo", true));
    toggle.setOnCheckedChangeListener(new ShowNewPhotoListener(this));
  }

  private void uploadAvatar() {
    new AvatarUploadTask(this).execute();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent result) {

    super.onActivityResult(requestCode, resultCode, result);

    // Cancelled or failed results stop here for every request code, after the superclass has seen
    // them.
    if (resultCode != RESULT_OK) {
      return;
    }

    // The "single_path" extra is already a URI string and is parsed as is. The "temp_file"
    // fallback is a plain path, which Uri.fromFile turns into a file URI first.
    if (requestCode == 200) {

      String filePath = result.getStringExtra("single_path");
      if (filePath == null) {
        filePath = result.getStringExtra("temp_file");
        filePath = Uri.fromFile(new File(filePath)).toString();
      }

      Uri sourceUri = Uri.parse(filePath);

      // getExternalFilesDir returns null when shared storage is unavailable, so the crop is
      // abandoned with a toast.
      File tempDir = getExternalFilesDir(null);
      if (tempDir == null) {

        showToast(R.string.storage_error);

      } else {

        // A millisecond timestamp name gives each crop its own file, such as "<millis>.jpg" in the
        // app's external files directory.
        tempFile = new File(tempDir, System.currentTimeMillis() + ".jpg");
        cropUri = Uri.fromFile(tempFile);
        Crop.of(sourceUri, cropUri).asSquare().start(this);
      }
    } else if (requestCode == 6709) {
      // This branch uses cropUri, which only the request-200 branch sets, so it relies on that
      // crop having been started by this same instance.
      MediaUtils.loadImage(avatarView, cropUri.toString());
      uploadAvatar();
    } else if (requestCode == 0) {
      // user name
      String name = result.getStringExtra("text");
      // An empty edit result changes nothing and sends no request. Otherwise the new value is
      // passed to the callback along with the request.
      if (TextUtils.isEmpty(name)) {
        return;
      }
      showLoading();
      new ApiRequest("currentUser").addParam("name", name)
          .put(new ProfileNameCallback(this, name));
    } else if (requestCode == 1) {
      // user signature
      String name = result.getStringExtra("text");
      if (TextUtils.isEmpty(name)) {
        return;
      }
      showLoading();
      new ApiRequest("currentUser").addParam("signature", name)
        .put(new ProfileBioCallback(this, name));
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.avatar:
        // The custom action is paired with an explicit class, so CustomGalleryActivity handles it
        // directly.
        Intent intent = new Intent("luminous.ACTION_PICK");
        intent.setClass(this, CustomGalleryActivity.class);
        startActivityForResult(intent, 200);
        break;
      case R.id.signature:
        Intent intent1 = new Intent(this, TextEditActivity.class);
        intent1.putExtra("hint", "你的签名");
        intent1.putExtra("title", "设置签名");
        intent1.putExtra("content", AppSession.getUserStore2().getSignature());
        startActivityForResult(intent1, 1);
        break;
      case R.id.feedback:
        startActivity(new Intent(this, ConversationListActivity.class));
        break;
      case R.id.logout:
        // Logout resets is_new to true, so the user is treated as new again. It then clears user
        // flags, the cached activities, the class list and push registration before the chooser is
        // started.
        AppSession.getInstance().clearSession();
        SharedPreferences sp = getSharedPreferences("is_new_user", Context.MODE_PRIVATE);
        sp.edit().putBoolean("is_new", true).commit();
        Prefs.clearUserFlags();
        ActivityManager.getInstance().clearCache();
        ActivityRepository.getInstance().clearMyClasses();
        PushManager.unregister(this);
        finish();
        Intent main = new Intent(this, ChooseLoginActivity.class);
        // CLEAR_TASK only takes effect together with FLAG_ACTIVITY_NEW_TASK, so both are set and
        // Back cannot return to signed-in screens.
        main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(main);
        break;
      case R.id.nickname: {
        Intent intent2 = new Intent(this, TextEditActivity.class);
        intent2.putExtra("hint", "您的姓名");
        intent2.putExtra("title", "编辑");
        intent2.putExtra("content", AppSession.getUserStore2().getName());
        startActivityForResult(intent2, 0);
        break;
      }
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_my_profile);
    setTitle(R.string.btn_settings);

    nameView = (TextView) findViewById(R.id.nickname);
    signatureView = (TextView) findViewById(R.id.signature);
    mobileView = (TextView) findViewById(R.id.phoneNumber);

    UserAccount account = AppSession.getUserStore2();
    nameView.setText(account.getName());

    if (!TextUtils.isEmpty(account.getSignature())) {
      signatureView.setText(account.getSignature());
    }
    mobileView.setText(account.getString("mobile"));
    nameView.setOnClickListener(this);
    signatureView.setOnClickListener(this);

    avatarView = (ImageView) findViewById(R.id.avatar);
    avatarView.setOnClickListener(this);
    MediaUtils.loadImage(avatarView, account.getString("avatar"));

    findViewById(R.id.logout).setOnClickListener(this);
    findViewById(R.id.feedback).setOnClickListener(this);
    ((TextView) findViewById(R.id.version)).setText(getAppVersion()
    );
    setupNewPhotoSwitch();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // The cropped avatar file lives only as long as this screen. It stays null when no crop was
    // started.
    if (tempFile != null) {
      tempFile.delete();
      tempFile = null;
    }
  }
}
