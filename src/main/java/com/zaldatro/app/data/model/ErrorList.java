package com.zaldatro.app.data.model;

import java.util.ArrayList;

/**
 * The field errors a refused registration or password reset lists, first one first.
 */
public class ErrorList {

    private ArrayList<String> messages;

    public ArrayList<String> getMessages() {
        return messages;
    }
}
