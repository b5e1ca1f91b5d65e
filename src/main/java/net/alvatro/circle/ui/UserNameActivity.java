/*
 * Completes the user's profile: a name is required and an avatar is optional. Tapping the avatar
 * opens CustomGalleryActivity (request 200); the chosen image is cropped square into a timestamped
 * file under external files and only previewed. Submitting with a name runs NameSaveTask when a
 * crop target exists, and otherwise calls updateProfile directly with a null avatar. updateProfile
 * PUTs name and avatar to "currentUser" and hands the reply to NameSubmitCallback. onPause and
 * onResume report to MobclickAgent.
 */
package net.alvatro.circle.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.soundcloud.android.crop.Crop;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

import net.alvatro.circle.R;
import net.alvatro.circle.api.ApiRequest;
import net.alvatro.circle.model.AppSession;
import net.alvatro.circle.model.Photo;
import net.alvatro.circle.model.UserAccount;
import net.alvatro.circle.pick.CustomGalleryActivity;
import net.alvatro.circle.util.MediaUtils;

public class UserNameActivity extends BaseActivity implements View.OnClickListener {

    private EditText nameInput;
    private ImageView avatarView;
    View submitButton;

    Photo userInfo;

    Uri photoUri;
    private File photoFile;

    private void submitName(final String currentName) {
        new NameSaveTask(this, currentName).execute();
    }

    /**
     * avatarUrl is null when no photo was picked.
     */
    final void updateProfile(final String currentName, String avatarUrl) {
        new ApiRequest("currentUser")
                .addParam("avatar", avatarUrl)
                .addParam("name", currentName)
                .put(new NameSubmitCallback(this, currentName, avatarUrl));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK results are handled; cancelled picks and crops change nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == 200) {
                String path = data.getStringExtra("single_path");
                if (path == null) {
                    String tempFilePath = data.getStringExtra("temp_file");
                    File file = new File(tempFilePath);
                    path = Uri.fromFile(file).toString();
                }
                Uri pic = Uri.parse(path);

                File dir = getExternalFilesDir(null);
                if (dir == null) {
                    showToast(R.string.external_error);
                } else {
                    photoFile = new File(dir, System.currentTimeMillis() + ".jpg");
                    photoUri = Uri.fromFile(photoFile);
                    Crop.of(pic, photoUri).asSquare().start(this);
                }
            } else if (requestCode == Crop.REQUEST_CROP) {
                MediaUtils.loadImage(avatarView, photoUri.toString());
            }
        }
    }

    @Override
    public void onClick(View buttonView) {
        switch(buttonView.getId()) {
            case R.id.name_submit:
                // 防止重复点击
                submitButton.setClickable(false);

                String currentName = nameInput.getText().toString();
                if (TextUtils.isEmpty(currentName)) {
                    Toast.makeText(this, "请输入您的名字", Toast.LENGTH_SHORT).show();
                } else if (photoUri != null) {
                    submitName(currentName);
                } else {
                    updateProfile(currentName, null);
                }
                break;

            case R.id.avatar:
                // Uses a custom action but an explicit target class, so CustomGalleryActivity
                // opens; its result arrives with code 200.
                Intent intent = new Intent("luminous.ACTION_PICK");
                intent.setClass(this, CustomGalleryActivity.class);
                startActivityForResult(intent, 200);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_name);

        setTitle("填写我的信息");

        nameInput = (EditText) findViewById(R.id.title_text);
        UserAccount account = AppSession.getUserStore2();
        nameInput.setText(account.getName());

        submitButton = findViewById(R.id.name_submit);
        submitButton.setOnClickListener(this);
        // 刚进入页面时，注册按钮为不可点击态
        submitButton.setEnabled(false);

        avatarView = (ImageView) findViewById(R.id.avatar);
        avatarView.setOnClickListener(this);

        // 当输入文字时，如果有名字就可以提交，否则提交无效。
        NameTextWatcher watcher = new NameTextWatcher(this);
        nameInput.addTextChangedListener(watcher);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Deletes the cropped avatar file when the screen is destroyed.
        if (photoFile != null) {
            photoFile.delete();
            photoFile = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with MobclickAgent.onResume below so Umeng analytics can track this page's
        // session.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
