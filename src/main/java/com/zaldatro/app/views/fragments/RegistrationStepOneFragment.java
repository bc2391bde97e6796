package com.zaldatro.app.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.textfield.TextInputLayout;
import com.zaldatro.app.BAExchange.live.R;
import com.zaldatro.app.utils.UiUtils;
import com.zaldatro.app.views.activity.RegisterActivity;

import java.util.Map;

/**
 * First page of the registration wizard: name, email and date of birth. The date is chosen from
 * a picker, not typed.
 */
public class RegistrationStepOneFragment extends Fragment implements DatePickerFragment.OnDateSetListener {

    private static final String DATE_PICKER_TAG = "datePicker";

    private EditText firstNameInput;
    private EditText lastNameInput;
    private EditText emailInput;
    private EditText dateOfBirthInput;
    private TextInputLayout firstNameLayout;
    private TextInputLayout lastNameLayout;
    private TextInputLayout emailLayout;
    private TextInputLayout dateOfBirthLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_registration_step_one, container, false);
        firstNameInput = view.findViewById(R.id.reg_first_name);
        lastNameInput = view.findViewById(R.id.reg_last_name);
        emailInput = view.findViewById(R.id.reg_email);
        dateOfBirthInput = view.findViewById(R.id.reg_date_of_birth);
        firstNameLayout = view.findViewById(R.id.reg_first_name_layout);
        lastNameLayout = view.findViewById(R.id.reg_last_name_layout);
        emailLayout = view.findViewById(R.id.reg_email_layout);
        dateOfBirthLayout = view.findViewById(R.id.reg_date_of_birth_layout);
        // The date field takes taps only: long-press would offer text selection and paste.
        dateOfBirthInput.setOnClickListener(v -> showDatePicker());
        dateOfBirthInput.setLongClickable(false);
        return view;
    }

    /**
     * Opens the picker on the date in the field when it holds a "dd/MM/yyyy" date, else on today.
     */
    private void showDatePicker() {
        FragmentManager fragmentManager = getChildFragmentManager();
        if (fragmentManager.findFragmentByTag(DATE_PICKER_TAG) != null) {
            return;
        }
        DatePickerFragment.forDate(dateOfBirthInput.getText().toString(), R.id.reg_date_of_birth)
                .show(fragmentManager, DATE_PICKER_TAG);
    }

    @Override
    public void onDateSet(int year, int month, int day, int textBoxId) {
        if (textBoxId == R.id.reg_date_of_birth && dateOfBirthInput != null) {
            dateOfBirthInput.setText(UiUtils.formatDate(year, month, day));
            UiUtils.clearInputError(dateOfBirthLayout);
        }
    }

    /**
     * Marks every failing field. The fields are checked bottom to top, so the focus that
     * showInputError moves ends on the first failing one. When all pass, the values go into the
     * activity's registration data.
     */
    public boolean validateFields() {
        String firstName = firstNameInput.getText().toString().trim();
        String lastName = lastNameInput.getText().toString().trim();
        String email = emailInput.getText().toString().trim();
        String dateOfBirth = dateOfBirthInput.getText().toString().trim();

        boolean valid = check(this, dateOfBirthLayout, !dateOfBirth.isEmpty(), R.string.dobValidation);
        if (email.isEmpty()) {
            valid &= check(this, emailLayout, false, R.string.enterEmail);
        } else {
            valid &= check(this, emailLayout, UiUtils.isValidEmail(email), R.string.emailInvalid);
        }
        valid &= check(this, lastNameLayout, !lastName.isEmpty(), R.string.reg_last_name_validation);
        valid &= check(this, firstNameLayout, !firstName.isEmpty(), R.string.reg_first_name_validation);

        if (valid) {
            Map<String, String> registrationData = ((RegisterActivity) requireActivity()).getRegistrationData();
            registrationData.put("firstName", firstName);
            registrationData.put("lastName", lastName);
            registrationData.put("email", email);
            registrationData.put("dateOfBirth", dateOfBirth);
        }
        return valid;
    }

    /**
     * Shows the message under the field when ok is false, clears it otherwise; returns ok. Both
     * wizard pages check their fields with it.
     */
    static boolean check(Fragment page, TextInputLayout layout, boolean ok, int messageId) {
        if (ok) {
            UiUtils.clearInputError(layout);
        } else {
            UiUtils.showInputError(layout, page.getString(messageId), page.getContext());
        }
        return ok;
    }
}
