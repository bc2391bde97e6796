/*
 * Hooks an EditText so that each edit, once applied, calls the listener's validateField with the
 * field, error message and layout given at construction. The listener decides what is valid and
 * shows or clears the error.
 */
package com.zaldatro.app.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Asks its listener to check the field after every change.
 */
public class PinTextWatcher implements TextWatcher {

    public interface ValidationListener {
        void validateField(EditText editText, String message, TextInputLayout layout);
    }

    private final EditText editText;
    private final String message;
    private final TextInputLayout layout;
    private final ValidationListener listener;

    public PinTextWatcher(EditText editText, String message, TextInputLayout layout, ValidationListener listener) {
        this.editText = editText;
        this.message = message;
        this.layout = layout;
        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every change, including a programmatic setText, so validation always sees the
        // final text.
        listener.validateField(editText, message, layout);
    }
}
