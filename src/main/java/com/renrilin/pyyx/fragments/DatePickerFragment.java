/*
 * Shows a DatePickerDialog inside a DialogFragment, starting at a date stored in the arguments and
 * reporting the pick to a listener set before showing. The static show overloads take year, month
 * and day numbers, a yyyy-MM-dd string or a Date; the string and Date forms reduce to numbers, and
 * any part left out falls back to today's value when the dialog is built.
 */
package com.renrilin.pyyx.fragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DatePickerFragment extends DialogFragment {

    private static final String KEY_YEAR = "YEAR";
    private static final String KEY_MONTH = "MONTH";
    private static final String KEY_DAY = "DAY";
    /**
     * Kept only in memory, not in the arguments, so a fragment recreated by the system comes back
     * with a null listener.
     */
    DatePickerDialog.OnDateSetListener onDateSetListener;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());

        // Each key absent from the arguments falls back to today's field; month is zero-based as
        // Calendar and DatePickerDialog both use, so March is 2.
        int year = getArguments().getInt(KEY_YEAR, calendar.get(Calendar.YEAR));
        int month = getArguments().getInt(KEY_MONTH, calendar.get(Calendar.MONTH));
        int day = getArguments().getInt(KEY_DAY, calendar.get(Calendar.DAY_OF_MONTH));

        ContextThemeWrapper context = getActivity();
        // Samsung devices on API 21 and 22 get the Holo light dialog theme instead of the
        // activity's own theme.
        if (isBrokenSamsungDevice()) {
            context = new ContextThemeWrapper(getActivity(), android.R.style.Theme_Holo_Light_Dialog);
        }

        return new DatePickerDialog(context, onDateSetListener, year, month, day);
    }

    private static boolean isBrokenSamsungDevice() {
        return (Build.MANUFACTURER.equalsIgnoreCase("samsung")
                && isBetweenAndroidVersions(
                Build.VERSION_CODES.LOLLIPOP,
                Build.VERSION_CODES.LOLLIPOP_MR1));
    }

    private static boolean isBetweenAndroidVersions(int min, int max) {
        // Inclusive at both ends, so min 21 and max 22 match exactly those two API levels.
        return Build.VERSION.SDK_INT >= min && Build.VERSION.SDK_INT <= max;
    }

    public void setOnDateSetListener(DatePickerDialog.OnDateSetListener onDateSetListener) {
        this.onDateSetListener = onDateSetListener;
    }

    public static void show(FragmentManager fragmentManager, int year, int month, int day, DatePickerDialog.OnDateSetListener onDateSetListener) {
        DatePickerFragment datePickerFragment = new DatePickerFragment();
        Bundle args = new Bundle();
        // Year must be above zero while month and day accept zero, since month 0 is January; -1 in
        // any slot leaves that key out so onCreateDialog uses today's value.
        if (year > 0) {
            args.putInt(KEY_YEAR, year);
        }
        if (month >= 0) {
            args.putInt(KEY_MONTH, month);
        }
        if (day >= 0) {
            args.putInt(KEY_DAY, day);
        }
        datePickerFragment.setArguments(args);
        datePickerFragment.setOnDateSetListener(onDateSetListener);
        // commitAllowingStateLoss lets this run after the activity has saved its state without
        // throwing, at the cost that the added dialog may not survive a restore.
        fragmentManager.beginTransaction().add(datePickerFragment, "DatePicker").commitAllowingStateLoss();
    }

    public static void show(FragmentManager fragmentManager, String dateTime, DatePickerDialog.OnDateSetListener onDateSetListener) {
        if (TextUtils.isEmpty(dateTime)) {
            // A null or empty string opens the picker on today's date.
            show(fragmentManager, -1, -1, -1, onDateSetListener);
        } else {
            // Parsed with a fixed yyyy-MM-dd pattern, e.g. month text 03 becomes Calendar month 2;
            // text that fails to parse only prints the trace and no dialog appears.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            try {
                Date date = sdf.parse(dateTime);
                show(fragmentManager, date, onDateSetListener);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    public static void show(FragmentManager fragmentManager, Date date, DatePickerDialog.OnDateSetListener onDateSetListener) {
        // A null Date takes the same today fallback as an empty string.
        if (date != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            show(fragmentManager, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), onDateSetListener);
        } else {
            show(fragmentManager, -1, -1, -1, onDateSetListener);
        }
    }

}
