package com.github.vivchar.rendererrecyclerviewadapter;

/**
 * Stand-in for the renderer RecyclerView adapter library, which no registry serves: an item the
 * adapter shows through the ViewBinder registered for its class.
 */
public interface ViewModel {
}
