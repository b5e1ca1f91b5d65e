/*
 * Shared base for the app's screens. It makes a layout's toolbar view the support action bar,
 * notifies PushAgent on create, and reports pause and resume to MobclickAgent analytics. It also
 * tracks one loading dialog: subclasses open it with showLoading or showLoadingWithMessage and
 * close it with dismissLoading. The action bar's home button is routed to onBackPressed.
 */
package net.alvatro.circle.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import net.alvatro.circle.R;

public class BaseActivity extends android.support.v7.app.AppCompatActivity {

	/**
	 * Set by the most recent showLoading or showLoadingWithMessage call, and reset to null by
	 * dismissLoading.
	 */
	protected LoadingDialog loadingDialog;

	public void showLoadingWithMessage(String s) {
		loadingDialog = LoadingDialog.createMessageDialog(this, s);
	}

	public void showToast(int i) {
		Toast.makeText(this, i, Toast.LENGTH_SHORT).show();
	}

	public void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	public void setBackButtonVisible(boolean visible) {
		getSupportActionBar().setDisplayHomeAsUpEnabled(visible);
	}

	@Override
	public void onSupportContentChanged() {
		super.onSupportContentChanged();

		// Runs after each content change, so any layout with a view whose id is toolbar gets it as
		// the action bar with the up arrow shown; layouts without one are left as they are.
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		if (toolbar != null) {
			setSupportActionBar(toolbar);

			getSupportActionBar().setHomeButtonEnabled(true);
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}
	}

	public void showLoading() {
		loadingDialog = LoadingDialog.createLoadingDialog(this);
	}

	public void dismissLoading() {
		// The null check lets dismissLoading be called when no dialog is open, or twice in a row.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PushAgent.getInstance(this).onAppStart();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
			case android.R.id.home:
				onBackPressed();
				break;
			default:
				result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
