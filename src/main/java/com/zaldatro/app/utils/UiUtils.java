package com.zaldatro.app.utils;

import android.content.Context;
import android.util.TypedValue;

/**
 * Sizes and the dashboard's navigation state.
 */
public class UiUtils {

    /**
     * How many screens deep the user went within the current drawer section.
     */
    private static int navigationDepth;

    public static float dpToPx(float dp, Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * A drawer section starts from its root screen.
     */
    public static void resetNavigationState() {
        navigationDepth = 0;
    }
}
