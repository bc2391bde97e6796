package com.github.vivchar.rendererrecyclerviewadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.github.vivchar.rendererrecyclerviewadapter.binder.ViewBinder;
import com.github.vivchar.rendererrecyclerviewadapter.binder.ViewFinder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the renderer RecyclerView adapter library, which no registry serves: a
 * RecyclerView adapter that shows each item with the ViewBinder registered for the item's class
 * (one view type per binder).
 */
public class RendererRecyclerViewAdapter extends RecyclerView.Adapter<RendererRecyclerViewAdapter.Holder> {

    private final List<ViewBinder<? extends ViewModel>> binders = new ArrayList<>();
    private final List<ViewModel> items = new ArrayList<>();

    public void registerRenderer(ViewBinder<? extends ViewModel> binder) {
        binders.add(binder);
    }

    public void setItems(List<? extends ViewModel> newItems) {
        items.clear();
        items.addAll(newItems);
    }

    @Override
    public int getItemViewType(int position) {
        Class<?> type = items.get(position).getClass();
        for (int i = 0; i < binders.size(); i++) {
            if (binders.get(i).getType().isAssignableFrom(type)) {
                return i;
            }
        }
        throw new IllegalStateException("No renderer registered for " + type.getName());
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(binders.get(viewType).getLayoutId(), parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        onBindViewHolder(holder, position, Collections.emptyList());
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position, @NonNull List<Object> payloads) {
        ViewModel item = items.get(position);
        binders.get(getItemViewType(position)).bind(item, holder.finder, payloads);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ViewFinder finder;

        Holder(View itemView) {
            super(itemView);
            finder = new ViewFinder(itemView);
        }
    }
}
