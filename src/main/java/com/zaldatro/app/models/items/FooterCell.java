package com.zaldatro.app.models.items;

import com.github.vivchar.rendererrecyclerviewadapter.ViewModel;

/**
 * Footer cell of a list: one button with this title.
 */
public class FooterCell implements ViewModel {

    private final String title;

    public FooterCell(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
