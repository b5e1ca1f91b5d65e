/*
 * Dialog fragment that shows a DatePickerDialog and passes the chosen date on to a listener set by
 * the caller.
 */
package net.alvatro.circle.ui.wizard;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;

import java.util.Calendar;

public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
	/**
	 * The month uses Calendar numbering, which starts at 0.
	 */
	public static DatePickerFragment newInstance(int year, int month, int day) {
		DatePickerFragment f = new DatePickerFragment();

		Bundle args = new Bundle();
		args.putInt("year", year);
		args.putInt("month", month);
		args.putInt("day", day);
		f.setArguments(args);

		return f;
	}

	private DatePickerDialog.OnDateSetListener listener;

	public void setOnDateSetListener(DatePickerDialog.OnDateSetListener listener) {
		this.listener = listener;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Calendar cal = Calendar.getInstance();

		Bundle args = getArguments();
		DatePickerDialog dialog;
		// Without arguments, as when CreateStudentFragment creates it, the dialog opens on today's
		// month and day two years back.
		if (args != null) {
			int year = args.getInt("year", 0);
			int month = args.getInt("month", 0);
			int day = args.getInt("day", 0);
			dialog = new DatePickerDialog(getActivity(), this, year, month, day);
		} else {
			dialog = new DatePickerDialog(getActivity(), this, cal.get(Calendar.YEAR) - 2,
					cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
		}
		return dialog;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		// When no listener has been set, the chosen date is dropped.
		if (listener != null) {
			listener.onDateSet(view, year, month, day);
		}
	}
}
