/*
 * Invites a family member, given by mobile number and role, for every child of the current user.
 * submitInvite checks the input and posts one invitation per child. onInviteResult counts the
 * responses and, once all have arrived with no error, opens the congratulations or SMS screen and
 * finishes. Request code 0 fills the number from a picked contact, and request code 1 brings back
 * a custom role typed in TextEditActivity.
 */
package net.alvatro.circle.ui.family;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import net.alvatro.circle.R;
import net.alvatro.circle.api.ApiException;
import net.alvatro.circle.api.ApiRequest;
import net.alvatro.circle.model.AppSession;
import net.alvatro.circle.model.JsonEntity;
import net.alvatro.circle.model.Student;
import net.alvatro.circle.ui.BaseActivity;
import net.alvatro.circle.ui.ListDialog;
import net.alvatro.circle.util.ErrorHandler;

public class InviteFamilyActivity extends BaseActivity implements View.OnClickListener {

    EditText mobileInput;
    TextView roleInput;
    /**
     * Kept so onStop can close a dialog that is still open.
     */
    ListDialog dialog;
    // 结果输出
    private int pendingCount;
    /**
     * Set by any failed response; after that this round never navigates.
     */
    private boolean failed;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invite_family);
        mobileInput = (EditText) findViewById(R.id.edit_mobile);
        roleInput = (TextView) findViewById(R.id.edit_type);
        roleInput.setOnClickListener(new InviteClickListener(this));
        setTitle(R.string.invite_family);
        findViewById(R.id.button_done).setOnClickListener(this);
    }

    /**
     * Opens a phone-number picker; the result comes back to onActivityResult with request code 0.
     */
    public void onPickPhoneNumber(View v) {
        Intent intent = new Intent(Intent.ACTION_PICK, Uri.parse("content://contacts"));
        intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
        startActivityForResult(intent, 0);
    }

    final void showRoleDialog() {
        String[] roles = getResources().getStringArray(R.array.invite_role_options);
        // Each call replaces the stored dialog. The listener gets the same roles array so it can
        // treat the last entry specially.
        dialog = new ListDialog(this, roles).setItemClickListener(new RoleItemClickListener(this, roles));
        dialog.show();
    }

    void onInviteResult(ApiException e, JsonEntity data) {
        // When handleApiError returns true, the loading dialog closes at once and the flag blocks
        // any later navigation.
        if (ErrorHandler.handleApiError(this, e)) {
            dismissLoading();
            failed = true;
        }
        // Counts every response, failed or not, so the count can reach the number of children.
        pendingCount++;

        // Example: with 2 children the first response makes the count 1 and nothing happens. The
        // second makes it 2, and if neither failed, navigation uses that second response's data.
        // The child list is read again here.
        if (pendingCount == AppSession.getUserStore2().getChildren().size() && !failed) {
            dismissLoading();
            // "user_exists" picks the screen: an existing user leads to the congratulations page,
            // otherwise the SMS page gets the number as well.
            if (data.getBoolean2("user_exists")) {
                Intent intent = new Intent(this, InviteCongratsActivity.class);
                intent.putExtra("parentRoleName", roleInput.getText().toString());
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, SendSmsActivity.class);
                intent.putExtra("parentRoleName", roleInput.getText().toString());
                intent.putExtra("mobile", mobileInput.getText().toString());
                startActivity(intent);
            }
            finish();
        }
    }

    void submitInvite() {
        String mobile = mobileInput.getText().toString();
        // An empty or non-numeric field fails this check, and focus goes back to the field.
        if (!PhoneNumberUtils.isGlobalPhoneNumber(mobile)) {
            Toast.makeText(this, R.string.valid_mobilephone, Toast.LENGTH_SHORT).show();
            mobileInput.requestFocus();
            return;
        }
        String role = roleInput.getText().toString();
        if (TextUtils.isEmpty(role)) {
            showRoleDialog();
            return;
        }
        showLoading();
        // Reset before the requests go out so this round counts from zero.
        pendingCount = 0;
        failed = false;
        for (Student student: AppSession.getUserStore2().getChildren()) {
            // Example: a child with id 7 posts to students/7/invitations with the mobile and
            // role_name parameters.
            new ApiRequest(String.format("students/%d/invitations", student.getId())).addParam("mobile", mobile).addParam("role_name", role).post(
                new InvitationResultListener(this)
            );
        }
        // With no children nothing is sent and no callback would close the loading dialog.
        if (AppSession.getUserStore2().getChildren().isEmpty()) {
            dismissLoading();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0:
                if (resultCode == Activity.RESULT_OK) {
                    // Only the number column of the picked contact is queried; the first row fills
                    // the field, with the cursor placed at its end.
                    Uri contactUri = data.getData();
                    String[] projection = { ContactsContract.CommonDataKinds.Phone.NUMBER };
                    Cursor cursor = getContentResolver().query(contactUri, projection, null, null, null);
                    cursor.moveToFirst();
                    int column = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                    String number = cursor.getString(column);
                    mobileInput.setText(number);
                    mobileInput.setSelection(mobileInput.length());
                    cursor.close();
                }
                break;
            case 1:
                // The editor returns its text under "text"; a cancelled edit brings no data and
                // leaves the role unchanged.
                if (data != null) {
                    String text = data.getStringExtra("text");
                    if (text != null) {
                        roleInput.setText(text);
                    }
                    mobileInput.requestFocus();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        submitInvite();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving the screen closes the loading indicator and any open role dialog.
        dismissLoading();
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
