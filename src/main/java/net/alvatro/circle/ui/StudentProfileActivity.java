/*
 * Profile screen for the student whose id arrives in the launch intent and is looked up in
 * AppSession; if none is found the screen finishes. The name is edited in TextEditActivity
 * (request 203) and saved by updateName; the birthday is picked in DatePickerFragment, shown by
 * onDateSet and saved by updateBirthday. A picked image (request 200) is cropped square into a
 * timestamped file under external files and then uploaded by ProfileSaveTask. Delete goes through
 * a CommonDialog whose confirm is DeleteClickListener, and onDestroy removes the crop file.
 */
package net.alvatro.circle.ui;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import net.alvatro.circle.R;
import net.alvatro.circle.api.ApiRequest;
import net.alvatro.circle.model.AppSession;
import net.alvatro.circle.model.Photo;
import net.alvatro.circle.model.Student;
import net.alvatro.circle.ui.edit.TextEditActivity;
import net.alvatro.circle.ui.wizard.DatePickerFragment;
import net.alvatro.circle.util.MediaUtils;
import net.alvatro.circle.widget.CommonDialog;

public class StudentProfileActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener,
        View.OnClickListener {

    private TextView birthdayText;

    Uri photoUri;
    private File photoFile;
    Student student;
    Photo profileData;

    private ImageView avatarView;
    private DatePickerFragment datePicker;
    /**
     * 更改学生名字
     * @param newName
     */
    private void updateName(String newName) {
        // Shows the loading dialog and PUTs the new name; NameUpdateCallback receives the name.
        showLoading();
        new ApiRequest("students/" + student.getId())
                .addParam("name", newName)
                .put(new NameUpdateCallback(this, newName));
    }

    /**
     * 更改生日
     *
     * @param date
     */
    private void updateBirthday(Date date) {
        // The birthday value is read from birthdayText, not from date. onDateSet writes the text
        // first, so both hold the same yyyy-MM-dd day. date goes to the callback.
        new ApiRequest(String.format("students/%d", student.getId()))
                .addParam("birthday", birthdayText.getText().toString())
                .put(new BirthdayUpdateCallback(this, date));
    }

    CommonDialog deleteDialog;

    /**
     * A missing extra gives id 0, and a failed lookup makes onCreate finish.
     */
    private boolean loadStudent(Intent launch) {
        int studentId = launch.getIntExtra("studentId", 0);
        student = AppSession.getInstance().getStudent(studentId);
        if (student == null) {
            return false;
        }

        setTitle(student.getName());
        return true;
    }

    final void showDatePicker() {
        // The fragment is built once and reused, so the stored birthday only seeds the first
        // opening. Calendar months are zero-based, as DatePicker expects.
        if (datePicker == null) {
            Date birthday = student.getDate("birthday");
            if (birthday == null) {
                datePicker = new DatePickerFragment();
            } else {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(birthday);

                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
                datePicker = DatePickerFragment.newInstance(year, month, dayOfMonth);
            }
        }
        // The listener is attached again on every show, not only when the fragment is new.
        datePicker.setOnDateSetListener(this);

        datePicker.show(getSupportFragmentManager(), "timePicker");
    }


    private void uploadAvatar() {
        new ProfileSaveTask(this).execute();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 200
                && resultCode == RESULT_OK) {
            // The picker's result is either "single_path" or, failing that, "temp_file" turned
            // into a file URI. One of them must be present: new File(null) throws
            // NullPointerException.
            String path = data.getStringExtra("single_path");
            if (path == null) {
                String tempFilePath = data.getStringExtra("temp_file");
                File file = new File(tempFilePath);
                path = Uri.fromFile(file).toString();
            }
            Uri pic = Uri.parse(path);

            // getExternalFilesDir returns null when external storage is unavailable; in that case
            // only a toast is shown and nothing is cropped.
            File dir = getExternalFilesDir(null);
            if (dir == null) {
                showToast(R.string.external_error);
            } else {
                // Named by the current millisecond. photoFile is kept for deletion in onDestroy,
                // and photoUri is read when the crop result comes back.
                photoFile = new File(dir, System.currentTimeMillis() + ".jpg");
                photoUri = Uri.fromFile(photoFile);
                Crop.of(pic, photoUri).asSquare().start(this);
            }
        } else if (requestCode == Crop.REQUEST_CROP
                && resultCode == RESULT_OK) {
            // The cropped file is previewed from photoUri and then uploaded.
            MediaUtils.loadImage(avatarView, photoUri.toString());
            uploadAvatar();
        } else if (requestCode == 202) {

        } else if (requestCode == 203 && resultCode == RESULT_OK) {
            String inputText = data.getStringExtra("text");
            // Empty edit results are ignored, so no request is made.
            if (!TextUtils.isEmpty(inputText)) {
                updateName(inputText);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.qr_code_container: {
                Intent intent = new Intent(this, QrCodeActivity.class);
                intent.putExtra("studentId", student.getId());
                startActivity(intent);
            }
            break;

            case R.id.student_delete: {

                // A new dialog is built on each tap; the field keeps the latest one.
                deleteDialog = new CommonDialog(this);
                deleteDialog.setTitleText("删除" + student.getName() + "账号？");

                deleteDialog.setMessage("亲爱的家长，确定删除小孩账号后，" +
                        "将无法找回本账号的所有记录！");

                deleteDialog.setConfirmListener(new DeleteClickListener(this));

                deleteDialog.show();
            }
            break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_profile);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        if (!loadStudent(getIntent())) {
            finish();
        } else {
            TextView titleView = (TextView) findViewById(R.id.title_text);
            titleView.setText(student.getName());

            TextView genderText = (TextView) findViewById(R.id.gender_label);
            genderText.setText(student.getGenderLabel(this));

            avatarView = (ImageView) findViewById(R.id.avatar);
            MediaUtils.loadImage(avatarView,
                    student.getAvatarUrl());

            View findFramesLink = findViewById(R.id.profile_change);
            findFramesLink.setOnClickListener(new PickAvatarClickListener(this));

            birthdayText = (TextView) findViewById(R.id.birthday_setting);
            Date val = student.getDate("birthday");

            if (val != null) {
                // Uses the same yyyy-MM-dd pattern as onDateSet and updateBirthday. When no
                // birthday is stored the text is left untouched.
                DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                birthdayText.setText(formatter.format(val));
            }
            View qrCode = findViewById(R.id.qr_code_scanner);
            qrCode.setOnClickListener(new ProfileRefreshClickListener(this));

            View deleteBtn = findViewById(R.id.student_delete);
            deleteBtn.setOnClickListener(this);
            // For class students the QR scanner row and the birthday divider are removed.
            if (student.isClass()) {
                findViewById(R.id.qr_code_scanner).setVisibility(View.GONE);
                findViewById(R.id.birthday_divider).setVisibility(View.GONE);
            }
        }
    }

    /**
     * This method is returns from DatePickerDialog selection.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // set changes only year, month and day; the time of day stays the current one. month comes
        // zero-based from the picker.
        calendar.set(year, month, day);

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        birthdayText.setText(formatter.format(calendar.getTime()));

        // send request to Server
        updateBirthday(calendar.getTime());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the cropped avatar file once the screen is gone.
        if (photoFile != null) {
            photoFile.delete();
            photoFile = null;
        }
    }

    public void onEditName(View view) {
        Intent intent = new Intent(this, TextEditActivity.class);
        intent.putExtra("hint", "如：玛丽");
        intent.putExtra("title", "编辑昵称");
        intent.putExtra("content", student.getName());

        // 203 is the code onActivityResult checks before calling updateName.
        startActivityForResult(intent, 203);
    }
}
