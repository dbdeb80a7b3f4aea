/*
 * Date dialog whose initial date comes from the YEAR, MONTH and DAY arguments. A chosen date later
 * than the present moment is refused with a toast. Otherwise the date is written as month/day/year
 * into a text view of the host activity.
 */
package app.ui2;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.BaseBundle;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import java.util.Calendar;
import java.util.Date;

public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // Arguments must be set, and an absent key reads as 0.
        BaseBundle bundle = getArguments();
        int year = bundle.getInt("YEAR");
        int month = bundle.getInt("MONTH");
        int day = bundle.getInt("DAY");
        if (String.valueOf(year) != null) {
            return new DatePickerDialog(getActivity(), android.R.style.Theme_Material_Light_Dialog_Alert, this, year, month, day);
        }
        Calendar calendar = Calendar.getInstance();
        return new DatePickerDialog(getActivity(), android.R.style.Theme_Material_Light_Dialog_Alert, this, calendar.get(1), calendar.get(2), calendar.get(5));
    }

    public final void onDateSet(DatePicker datePicker, int selectedYear, int selectedMonth, int selectedDay) {
        // The text view is found in the host activity's layout, not in the dialog.
        TextView textView = (TextView) getActivity().findViewById(2131296493);
        Calendar calendar = Calendar.getInstance();
        // Only the date fields are set, so the current time of day is kept. Today therefore stays
        // earlier than now, which is created a moment later, and is accepted.
        calendar.set(selectedYear, selectedMonth, selectedDay);
        Date picked = calendar.getTime();
        Date now = new Date();
        int year = datePicker.getYear();
        // DatePicker counts months from 0, so one is added to show 1 to 12; the third month is
        // written as 3.
        int month = datePicker.getMonth() + 1;
        int dayOfMonth = datePicker.getDayOfMonth();
        // Dates in the future are rejected
        if (now.compareTo(picked) < 0) {
            Toast.makeText(getActivity(), "Please select a valid date.", 1).show();
            return;
        }
        // There is no zero padding, so single-digit months and days are written as one digit.
        textView.setText(month + "/" + dayOfMonth + "/" + year);
    }
}
