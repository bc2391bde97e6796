package com.zaldatro.app;

import com.zaldatro.app.BAExchange.live.R;

/**
 * Attribute sets the custom views read with obtainStyledAttributes.
 */
public class StyleableAttrs {

    /**
     * Index 0: the font of a custom text view (R.attr.fontType).
     */
    public static final int[] FONT_STYLE_ATTRS = {R.attr.fontType};
}
