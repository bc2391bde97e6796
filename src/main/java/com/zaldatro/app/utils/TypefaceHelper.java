/*
 * Keeps a static name-to-Typeface map that lives for the whole process, so each font asset is read
 * at most once however many views use it.
 */
package com.zaldatro.app.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads the app's fonts from assets/fonts/NAME.ttf once each and applies them to text views.
 */
public class TypefaceHelper {

    public enum FontStyle {
        NOTOREGULAR,
        NOTOBOLDITALIC
    }

    private static final Map<String, Typeface> cache = new HashMap<>();

    public static void applyFont(Context context, TextView view, String fontName) {
        Typeface typeface;
        // Locking the lookup and the insert together stops two threads from both loading the same
        // font.
        synchronized (cache) {
            typeface = cache.get(fontName);
            if (typeface == null) {
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontName + ".ttf");
                cache.put(fontName, typeface);
            }
        }
        view.setTypeface(typeface);
    }
}
