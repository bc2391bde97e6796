/*
 * Extends the material input layout with a helper text line below the field that fades in and out,
 * and keeps helper text and error display from being on together. The helper text and its color
 * come from XML in the constructor and are shown once an EditText child is added. setHelperText
 * creates the helper view when it is needed. Turning errors on removes the helper view, and
 * turning them off shows the stored helper text again. The two enable methods call each other, so
 * their flags and early returns stop repeated or doubled work.
 */
package com.zaldatro.app.views.customviews;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.Interpolator;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListenerAdapter;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.google.android.material.textfield.TextInputLayout;
import com.zaldatro.app.BAExchange.live.R;
import com.zaldatro.app.StyleableAttrs;

public class CustomTextInputLayout extends TextInputLayout {

    /**
     * Shared by all instances for both the fade-in and the fade-out.
     */
    static final Interpolator motionInterpolator = new FastOutSlowInInterpolator();
    private boolean helperTextEnabled = false;
    private boolean errorEnabled = false;
    private TextView helperTextView;
    private ColorStateList helperTextColor;
    /**
     * Read only when the helper view is created, so a new appearance applies to the next view
     * created, not to one already shown.
     */
    private int helperTextAppearance = R.style.HelperTextAppearance;
    private CharSequence helperText;

    public CustomTextInputLayout(Context context, AttributeSet attrs){
        super(context, attrs);

        /**
         * ATTRIBUTE DEFINITIONS
         */

        TypedArray a = getContext().obtainStyledAttributes(attrs, StyleableAttrs.HELPER_TEXT_ATTRS, 0, 0);
        // Index 0 holds the helper text and index 1 its color; the finally block recycles the
        // array even if a read throws.
        try {
            helperTextColor = a.getColorStateList(1);
            helperText = a.getText(0);
        } finally {
            a.recycle();
        }

    }

    @Override
    public void setHelperTextEnabled(boolean enabled) {
        if (helperTextEnabled == enabled) {
            return;
        }
        // This call can re-enter this method: setErrorEnabled(false) passes the stored helper text
        // to setHelperText, which enables helper text itself.
        if (enabled && errorEnabled) {
            setErrorEnabled(false);
        }
        // Checked again because the re-entrant call above may already have created the helper
        // view; without this check a second view would be added.
        if (helperTextEnabled != enabled) {
            if (enabled) {
                helperTextView = new TextView(getContext());
                helperTextView.setTextAppearance(getContext(), helperTextAppearance);
                if (helperTextColor != null) {
                    helperTextView.setTextColor(helperTextColor);
                }
                // INVISIBLE keeps the view's layout space until setHelperText fades it in.
                helperTextView.setVisibility(INVISIBLE);
                addView(helperTextView);
                if (helperTextView != null) {
                    // Lines up the helper text with the field's start and end padding and copies
                    // its bottom padding, with zero top padding.
                    ViewCompat.setPaddingRelative(
                            helperTextView,
                            ViewCompat.getPaddingStart(getEditText()),
                            0,
                            ViewCompat.getPaddingEnd(getEditText()),
                            getEditText().getPaddingBottom()
                    );
                }
            } else {
                removeView(helperTextView);
                helperTextView = null;
            }
            helperTextEnabled = enabled;
        }
    }
    @Override
    public void setHelperTextColor(ColorStateList helperTextColor) {
        this.helperTextColor = helperTextColor;
    }
    @Override
    public void setErrorEnabled(boolean enabled) {
        if (errorEnabled == enabled) {
            return;
        }
        errorEnabled = enabled;
        if (enabled && helperTextEnabled) {
            setHelperTextEnabled(false);
        }
        super.setErrorEnabled(enabled);
        // When errors are turned off, any helper text stored earlier comes back.
        if (!enabled && !TextUtils.isEmpty(helperText)) {
             setHelperText(helperText);
        }
    }
    @Override
    public void setHelperText(CharSequence text) {
        helperText = text;
        if (!helperTextEnabled) {
            if (TextUtils.isEmpty(text)) {
                // If the helper text is empty, and not enabled, we can return now
                return;
            } else {
                // If helper text is being set and is not enabled yet, we set enabled to true
                setHelperTextEnabled(true);
            }
        }
        if (!TextUtils.isEmpty(helperText)) {
            helperTextView.setText(this.helperText);
            helperTextView.setVisibility(VISIBLE);

            // Fades in from fully transparent over 200 ms. Clearing the listener stops a callback
            // left over from an earlier fade-out from blanking the text that was just shown.
            ViewCompat.setAlpha(helperTextView, 0f);
            ViewCompat.animate(helperTextView)
                    .alpha(1f)
                    .setDuration(200)
                    .setInterpolator(motionInterpolator)
                    .setListener(null)
                    .start();

        } else {
            // Fades out only when the text is visible; the end callback clears the text and hides
            // the view while keeping its layout space.
            if (helperTextView.getVisibility() == VISIBLE) {
                ViewCompat.animate(helperTextView)
                        .alpha(0f)
                        .setDuration(200)
                        .setInterpolator(motionInterpolator)
                        .setListener(new ViewPropertyAnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(View view) {
                                helperTextView.setText(null);
                                helperTextView.setVisibility(INVISIBLE);
                            }
                        })
                        .start();
            }
        }
        // Tells accessibility services that the visible content changed.
        sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params){
        super.addView(child, index, params);
        // During inflation the EditText is added after the constructor has run, so helper text
        // read from XML can only be shown here. The padding set in setHelperTextEnabled also needs
        // this EditText.
        if(child instanceof EditText && !TextUtils.isEmpty(helperText)){
            setHelperText(helperText);
        }
    }

    public void setHelperTextAppearance(int resId) {
        helperTextAppearance = resId;
    }

    public int getHelperTextAppearance() {
        return helperTextAppearance;
    }
    @Override
    public boolean isHelperTextEnabled() {
        return helperTextEnabled;
    }


}
