/*
 * Builds a material text input field that takes its font from the same font attribute as the other
 * custom views, defaulting to NOTOREGULAR, and fixes its text size at 16 sp.
 */
package com.zaldatro.app.views.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.google.android.material.textfield.TextInputEditText;
import com.zaldatro.app.StyleableAttrs;
import com.zaldatro.app.utils.TypefaceHelper;
import com.zaldatro.app.utils.TypefaceHelper.FontStyle;

public class CustomEditText extends TextInputEditText {

    private int textSize = 16;

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (!isInEditMode()) {
            TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.FONT_STYLE_ATTRS, 0, 0);
            int type = a.getInt(0, 0);
            a.recycle();
            FontStyle font;
            // A nonzero attribute value N maps to FontStyle.values()[N-1]; zero means the
            // attribute was not set.
            if (type != 0) {
                font = FontStyle.values()[type - 1];
            } else {
                font = FontStyle.NOTOREGULAR;
            }
            TypefaceHelper.applyFont(context, this, font.toString());
        }
        // This runs after the font is applied and outside the edit-mode check, so the 16 sp size
        // also shows in the layout preview.
        setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);

    }
}
