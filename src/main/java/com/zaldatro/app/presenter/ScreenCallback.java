package com.zaldatro.app.presenter;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.zaldatro.app.api.ApiClient;
import com.zaldatro.app.api.ApiResponse;
import com.zaldatro.app.utils.UiUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Routes an API answer to a screen: success to onAnswer, a refusal to onRefusal, and both
 * refusals and failures by default to onError, which shows the message in a snackbar.
 * Built for a fragment, it drops answers that arrive once the fragment is no longer added, and
 * when the view it was given is null it shows the snackbar on the fragment's view of that moment.
 */
public abstract class ScreenCallback<T extends ApiResponse> implements ApiClient.Callback<T> {

    private final Fragment fragment;
    private final View view;

    public ScreenCallback(View view) {
        this(null, view);
    }

    public ScreenCallback(Fragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    /**
     * Form fields from alternating names and values. Unlike Map.of it takes null values, which
     * ApiClient sends empty.
     */
    public static Map<String, String> form(String... namesAndValues) {
        Map<String, String> fields = new LinkedHashMap<>();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            fields.put(namesAndValues[i], namesAndValues[i + 1]);
        }
        return fields;
    }

    protected abstract void onAnswer(T response);

    protected void onRefusal(T response) {
        onError(response.getMessage());
    }

    protected void onError(String message) {
        UiUtils.showSnackbar(view != null || fragment == null ? view : fragment.getView(), message);
    }

    @Override
    public final void onSuccess(T response) {
        if (isWanted()) onAnswer(response);
    }

    @Override
    public final void onRefused(T response) {
        if (isWanted()) onRefusal(response);
    }

    @Override
    public final void onFailure(String message) {
        if (isWanted()) onError(message);
    }

    private boolean isWanted() {
        return fragment == null || fragment.isAdded();
    }
}
