package net.alvatro.circle.ui;

import android.support.v4.app.Fragment;
import android.widget.Toast;

/**
 * Base of the fragments that run inside a BaseActivity and use its loading dialog and title.
 */
public class MessageFragment extends Fragment {

    /**
     * Shows the host's loading dialog; toggleHost closes it again.
     */
    public void refreshHost() {
        // These host calls do nothing when the host is not a BaseActivity.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showLoading();
        }
    }

    public void toggleHost() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).dismissLoading();
        }
    }

    public void setTitleRes(int resId) {
        // A detached fragment has no activity, so the call does nothing then.
        if (getActivity() != null) {
            getActivity().setTitle(resId);
        }
    }

    public void showToast(String text) {
        // A toast asked for after detaching is dropped.
        if (getActivity() != null) {
            Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
        }
    }

    public void showToastRes(int resId) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), resId, Toast.LENGTH_SHORT).show();
        }
    }
}
