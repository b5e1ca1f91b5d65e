package net.alvatro.circle.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import net.alvatro.circle.R;
import net.alvatro.circle.ui.wizard.WizardActivity;

/**
 * Screen helpers: dp conversion, coloured name spans, the soft keyboard, the refresh style and
 * the "add a child first" prompt.
 */
public class DimenUtils {

    public static int dpToPx(Context context, int dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 3 dp at density 1.5 is 4.5 +
        // 0.5 = 5 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Same as dpToPx.
     */
    public static int toPixels(Context context, int dp) {
        return dpToPx(context, dp);
    }

    /**
     * The text in the given colour.
     */
    public static CharSequence highlightText(Context context, String text, int color) {
        // A null text becomes an empty span.
        SpannableString span = new SpannableString(text == null ? "" : text);
        // With EXCLUSIVE_EXCLUSIVE, text inserted later at either edge does not take the colour.
        span.setSpan(new ForegroundColorSpan(color), 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /**
     * Same as highlightText with an explicit colour, as is coloredText.
     */
    public static CharSequence applyColor(Context context, String text, int color) {
        return highlightText(context, text, color);
    }

    public static CharSequence coloredText(Context context, String text, int color) {
        return highlightText(context, text, color);
    }

    /**
     * The text in the colour used for names (R.color.id_color).
     */
    public static CharSequence highlightText(Context context, String text) {
        // The colour is read from resources on every call.
        return highlightText(context, text, context.getResources().getColor(R.color.id_color));
    }

    /**
     * highlight, styleName, getStyledName and formatTag all give the same result as highlightText
     * in the name colour.
     */
    public static CharSequence highlight(Context context, String text) {
        return highlightText(context, text);
    }

    public static CharSequence styleName(Context context, String text) {
        return highlightText(context, text);
    }

    public static CharSequence getStyledName(Context context, String text) {
        return highlightText(context, text);
    }

    public static CharSequence formatTag(Context context, String text) {
        return highlightText(context, text);
    }

    public static void setUnderlinedText(TextView view, String text) {
        // text must be non-null here, because there is no empty-string fallback as in
        // highlightText.
        SpannableString span = new SpannableString(text);
        span.setSpan(new UnderlineSpan(), 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(span);
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 hides the keyboard however it was shown; the view only supplies the window token.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hideKeyboard(View view) {
        hideKeyboard(view.getContext(), view);
    }

    public static void showKeyboard(View view) {
        // Focus comes first because the input method shows only for the focused view.
        // SHOW_IMPLICIT is a soft request that the system may ignore.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * The app's colours on the pull-to-refresh spinner.
     */
    public static void applyRefreshStyle(SwipeRefreshLayout layout) {
        // The spinner cycles through these two colours.
        layout.setColorSchemeResources(R.color.accent_color, R.color.common_blue);
    }

    /**
     * Same as applyRefreshStyle.
     */
    public static void setupRefreshLayout(SwipeRefreshLayout layout) {
        applyRefreshStyle(layout);
    }

    /**
     * Asks the user to add a child first; confirming opens the create-child wizard.
     */
    public static void promptAddStudent(final Context context) {
        // context should be an Activity, because both the dialog and startActivity below need one.
        new AlertDialog.Builder(context)
                .setMessage(R.string.dialog_add_child_message)
                .setPositiveButton(R.string.add_child, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(WizardActivity.createIntent(context, false));
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * Both showNoStudentPrompt and showNoStudentsHint show the same prompt.
     */
    public static void showNoStudentPrompt(Context context) {
        promptAddStudent(context);
    }

    public static void showNoStudentsHint(Context context) {
        promptAddStudent(context);
    }

    /**
     * Starts the create-child wizard for a result under the given request code.
     */
    public static void startForResult(Fragment fragment, int requestCode) {
        // fragment must be attached, because getActivity supplies the intent's context;
        // requestAction is the same call.
        fragment.startActivityForResult(WizardActivity.createIntent(fragment.getActivity(), false), requestCode);
    }

    public static void requestAction(Fragment fragment, int requestCode) {
        startForResult(fragment, requestCode);
    }
}
