/*
 * Builds a button with white 14 sp text, 8 dp vertical padding and a font chosen from an XML
 * attribute, falling back to NOTOBOLDITALIC when that attribute is not set.
 */
package com.zaldatro.app.views.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatButton;

import com.zaldatro.app.StyleableAttrs;
import com.zaldatro.app.utils.TypefaceHelper;
import com.zaldatro.app.utils.TypefaceHelper.FontStyle;
import com.zaldatro.app.utils.UiUtils;

public class CustomButtonView extends AppCompatButton {

    /**
     * Read only once, in the constructor, as an sp size, so changing it afterwards has no effect
     * on the button.
     */
    private int textSize = 14;

    public CustomButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        // The same value is used for top and bottom, while left and right padding stay zero.
        int padding = (int)UiUtils.dpToPx(8, getContext());
        setPadding(0, padding, 0, padding);


        // Skipped in the layout editor preview, so the preview keeps the default typeface.
        if (!isInEditMode()) {
            TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.FONT_STYLE_ATTRS, 0, 0);
            int type = a.getInt(0, 0);
            a.recycle();
            FontStyle font;
            // A value of 0 means the attribute was not set; any other value N picks the enum
            // constant at index N-1, so 1 gives the first FontStyle.
            if (type != 0) {
                font = FontStyle.values()[type - 1];
            } else {
                font = TypefaceHelper.FontStyle.NOTOBOLDITALIC;
            }
            TypefaceHelper.applyFont(context, this, font.toString());
        }

    }


}
