package com.zaldatro.app.utils;

import android.content.Context;
import android.util.TypedValue;

/**
 * Sizes, and an empty navigation hook that the dashboard calls.
 */
public class UiUtils {

    public static float dpToPx(float dp, Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Does nothing. The dashboard calls it whenever it opens a drawer section, but no navigation
     * state is kept anywhere.
     */
    public static void resetNavigationState() {
    }
}
