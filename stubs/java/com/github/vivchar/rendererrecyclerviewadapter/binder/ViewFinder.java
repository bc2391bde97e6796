package com.github.vivchar.rendererrecyclerviewadapter.binder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.StringRes;

/**
 * Stand-in for the renderer RecyclerView adapter library, which no registry serves: finds views
 * of one list row and sets their texts and click listeners.
 */
public class ViewFinder {

    private final View root;

    public ViewFinder(View root) {
        this.root = root;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V find(@IdRes int id) {
        return (V) root.findViewById(id);
    }

    public ViewFinder setText(@IdRes int id, CharSequence text) {
        ((TextView) find(id)).setText(text);
        return this;
    }

    public ViewFinder setText(@IdRes int id, @StringRes int textRes) {
        ((TextView) find(id)).setText(textRes);
        return this;
    }

    public ViewFinder setOnClickListener(@IdRes int id, View.OnClickListener listener) {
        find(id).setOnClickListener(listener);
        return this;
    }
}
