package com.github.vivchar.rendererrecyclerviewadapter.binder;

import com.github.vivchar.rendererrecyclerviewadapter.ViewModel;

import java.util.List;

/**
 * Stand-in for the renderer RecyclerView adapter library, which no registry serves: inflates one
 * layout for items of one class and fills it through a ViewFinder.
 */
public class ViewBinder<M extends ViewModel> {

    public interface Binder<M> {
        void bindView(M model, ViewFinder finder, List<Object> payloads);
    }

    private final int layoutId;
    private final Class<M> type;
    private final Binder<M> binder;

    public ViewBinder(int layoutId, Class<M> type, Binder<M> binder) {
        this.layoutId = layoutId;
        this.type = type;
        this.binder = binder;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public Class<M> getType() {
        return type;
    }

    public void bind(ViewModel model, ViewFinder finder, List<Object> payloads) {
        binder.bindView(type.cast(model), finder, payloads);
    }
}
