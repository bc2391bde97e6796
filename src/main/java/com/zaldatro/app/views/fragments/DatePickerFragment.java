package com.zaldatro.app.views.fragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * A date picker dialog opened on a given date. The chosen date goes to the parent fragment when
 * it implements OnDateSetListener, otherwise to the activity, together with the id of the text box
 * the date is for.
 */
public class DatePickerFragment extends DialogFragment {

    private static final String ARG_YEAR = "year";
    private static final String ARG_MONTH = "month";
    private static final String ARG_DAY = "day";
    private static final String ARG_TEXT_BOX_ID = "textBoxId";

    public interface OnDateSetListener {
        /** month is zero-based, as the picker gives it. */
        void onDateSet(int year, int month, int day, int textBoxId);
    }

    /**
     * month is zero-based (0 is January).
     */
    public static DatePickerFragment newInstance(int year, int month, int day, int textBoxId) {
        DatePickerFragment fragment = new DatePickerFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_YEAR, year);
        args.putInt(ARG_MONTH, month);
        args.putInt(ARG_DAY, day);
        args.putInt(ARG_TEXT_BOX_ID, textBoxId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A picker opened on the "dd/MM/yyyy" date a field holds (UiUtils.formatDate's format), or on
     * today when the field is empty or holds no such date.
     */
    public static DatePickerFragment forDate(String date, int textBoxId) {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        format.setLenient(false);
        try {
            calendar.setTime(format.parse(date));
        } catch (ParseException e) {
            // Empty or not a date: the picker opens on today.
        }
        return newInstance(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), textBoxId);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        return new DatePickerDialog(requireContext(),
                (picker, year, month, day) -> notifyDateSet(year, month, day),
                args.getInt(ARG_YEAR), args.getInt(ARG_MONTH), args.getInt(ARG_DAY));
    }

    private void notifyDateSet(int year, int month, int day) {
        int textBoxId = requireArguments().getInt(ARG_TEXT_BOX_ID);
        if (getParentFragment() instanceof OnDateSetListener) {
            ((OnDateSetListener) getParentFragment()).onDateSet(year, month, day, textBoxId);
        } else if (getActivity() instanceof OnDateSetListener) {
            ((OnDateSetListener) getActivity()).onDateSet(year, month, day, textBoxId);
        }
    }
}
