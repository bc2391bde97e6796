/*
 * Builds a text view whose font comes from an XML attribute, defaulting to NOTOREGULAR, and lets
 * callers change the font later through setFontFace.
 */
package com.zaldatro.app.views.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.zaldatro.app.StyleableAttrs;
import com.zaldatro.app.utils.TypefaceHelper;
import com.zaldatro.app.utils.TypefaceHelper.FontStyle;

public class CustomTextView extends AppCompatTextView {

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (!isInEditMode()) {
            TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.FONT_STYLE_ATTRS, 0, 0);
            int type = a.getInt(0, 0);
            a.recycle();
            FontStyle font;
            // A nonzero attribute value N selects FontStyle.values()[N-1]; zero means the
            // attribute was not set.
            if (type != 0) {
                font = FontStyle.values()[type - 1];
            } else {
                font = FontStyle.NOTOREGULAR;
            }
            TypefaceHelper.applyFont(context, this, font.toString());
        }

    }

    /**
     * Passes the enum constant's string form to TypefaceHelper, the same way the constructor does,
     * so the font can be changed at any time after construction.
     */
    public void setFontFace(FontStyle fontStyle) {
        TypefaceHelper.applyFont(getContext(), this, fontStyle.toString());
    }
}
