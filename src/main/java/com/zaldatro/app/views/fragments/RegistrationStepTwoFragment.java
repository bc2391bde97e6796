/*
 * Checks the mobile and password fields and, on the register tap, sends the registration built
 * from both wizard pages. validateFields writes this page's values into the activity's shared
 * registration map, and stepOneValid makes the first page do the same. register then copies that
 * map and adds the registration type and agent domain. The request goes out only after both pages
 * pass. An accepted answer opens ConfirmRegistrationActivity with the email and the flags for
 * which verification codes were sent; a refusal reports the server's first field error.
 */
package com.zaldatro.app.views.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.textfield.TextInputLayout;
import com.zaldatro.app.BAExchange.live.R;
import com.zaldatro.app.api.ApiClient;
import com.zaldatro.app.data.model.RegistrationResponse;
import com.zaldatro.app.presenter.ScreenCallback;
import com.zaldatro.app.utils.UiUtils;
import com.zaldatro.app.views.activity.ConfirmRegistrationActivity;
import com.zaldatro.app.views.activity.RegisterActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Last page of the registration wizard: mobile number and password. Its button sends the whole
 * registration and, once accepted, opens the code confirmation screen.
 */
public class RegistrationStepTwoFragment extends Fragment {

    /**
     * Bound in onCreateView; validateFields reads them, so it must not run before the view exists.
     */
    private EditText mobileInput;
    private EditText passwordInput;
    private EditText confirmPasswordInput;
    private TextInputLayout mobileLayout;
    private TextInputLayout passwordLayout;
    private TextInputLayout confirmPasswordLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_registration_step_two, container, false);
        mobileInput = view.findViewById(R.id.reg_mobile);
        passwordInput = view.findViewById(R.id.reg_password);
        confirmPasswordInput = view.findViewById(R.id.reg_confirm_password);
        mobileLayout = view.findViewById(R.id.reg_mobile_layout);
        passwordLayout = view.findViewById(R.id.reg_password_layout);
        confirmPasswordLayout = view.findViewById(R.id.reg_confirm_password_layout);
        view.findViewById(R.id.reg_register_button).setOnClickListener(v -> register());
        return view;
    }

    /**
     * Marks every failing field, checked bottom to top so the focus ends on the first failing
     * one. When all pass, "mobile" and "password" go into the activity's registration data.
     */
    public boolean validateFields() {
        String mobile = mobileInput.getText().toString().trim();
        // Unlike the mobile number, the passwords are not trimmed, so leading or trailing spaces
        // count as part of them.
        String password = passwordInput.getText().toString();
        String confirmPassword = confirmPasswordInput.getText().toString();

        boolean valid;
        // An empty confirmation gets its own message; otherwise it must equal the password
        // exactly, untrimmed.
        if (confirmPassword.isEmpty()) {
            valid = RegistrationStepOneFragment.check(this, confirmPasswordLayout, false, R.string.confirm_password_empty);
        } else {
            valid = RegistrationStepOneFragment.check(this, confirmPasswordLayout, confirmPassword.equals(password), R.string.confirm_password_validation);
        }
        if (password.isEmpty()) {
            valid &= RegistrationStepOneFragment.check(this, passwordLayout, false, R.string.enterPassword);
        } else {
            valid &= RegistrationStepOneFragment.check(this, passwordLayout, UiUtils.isValidPassword(password), R.string.password_validation);
        }
        // The mobile number is only checked for being non-empty after trimming.
        valid &= RegistrationStepOneFragment.check(this, mobileLayout, !mobile.isEmpty(), R.string.reg_mobile_validation);

        // The map belongs to the activity and is shared with the first page, so both pages' values
        // meet there.
        if (valid) {
            Map<String, String> registrationData = ((RegisterActivity) requireActivity()).getRegistrationData();
            registrationData.put("mobile", mobile);
            registrationData.put("password", password);
        }
        return valid;
    }

    private void register() {
        UiUtils.logEvent(getContext(), "REGISTRATION_REGISTER_CLICKED", "", "");
        // This page is checked first and the && stops there, so when this page fails the first
        // page is neither checked nor shown.
        if (!validateFields() || !stepOneValid()) {
            return;
        }
        UiUtils.hideKeyboard(getActivity());

        RegisterActivity activity = (RegisterActivity) requireActivity();
        // A copy, so the type and domain added next reach the request but not the activity's
        // shared map.
        Map<String, String> fields = new HashMap<>(activity.getRegistrationData());
        fields.put("registrationType", activity.getRegistrationType());
        fields.put("agentDomain", activity.getAgentDomain());
        // The email is read now, while the copy holds the first page's value, and the callback
        // puts it in the intent.
        final String email = fields.get("email");

        ApiClient.post("register", fields, RegistrationResponse.class, new ScreenCallback<RegistrationResponse>(this, null) {
            @Override
            protected void onAnswer(RegistrationResponse response) {
                Intent intent = new Intent(getActivity(), ConfirmRegistrationActivity.class);
                intent.putExtra("email", email);
                // Each flag tells the confirmation screen whether the server says it sent that
                // kind of code.
                intent.putExtra("email_verification_code", response.getData().isEmailVerificationCode());
                intent.putExtra("sms_verification_code", response.getData().isSmsVerificationCode());
                startActivity(intent);
            }

            @Override
            protected void onRefusal(RegistrationResponse response) {
                // Only the first field error is passed on, or the response message when there are
                // none.
                onError(firstError(response));
            }
        });
    }

    /**
     * The first page can be left by swiping instead of Next, so it is checked again before
     * sending; when it fails the wizard goes back to it, where its errors show.
     */
    private boolean stepOneValid() {
        // Validating the first page here also writes its current values into the shared map, which
        // is why this runs before the copy in register.
        for (Fragment fragment : getParentFragmentManager().getFragments()) {
            if (fragment instanceof RegistrationStepOneFragment
                    && !((RegistrationStepOneFragment) fragment).validateFields()) {
                // The lookup is null-checked, so without the pager the method still returns false,
                // just without switching page.
                ViewPager viewPager = requireActivity().findViewById(R.id.registration_viewpager);
                if (viewPager != null) {
                    viewPager.setCurrentItem(0);
                }
                return false;
            }
        }
        return true;
    }

    /**
     * The first of the server's field errors, else its message.
     */
    private static String firstError(RegistrationResponse response) {
        // A null or empty message list falls back to the response's general message.
        ArrayList<String> errors = response.getData().getErrors().getMessages();
        if (errors != null && !errors.isEmpty()) {
            return errors.get(0);
        }
        return response.getMessage();
    }
}
