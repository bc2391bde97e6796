/*
 * Runs form POSTs to the API off the main thread and turns each outcome into one of three
 * callbacks. post reads the base URL from ApiConfig when it is called and hands the work to a
 * shared thread pool. On that pool, request encodes the fields, sends them and returns the body
 * text, and Gson fills the caller's response class. The result then goes back through the
 * main-thread handler to the Callback. Which callback runs depends first on whether an answer
 * could be read at all, then on its status field.
 */
package com.zaldatro.app.api;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Posts form fields to ApiConfig's domain URL plus a path on a background thread, reads the JSON
 * answer into a response class and calls back on the main thread.
 */
public class ApiClient {

    /**
     * A post that completes ends in one of these three calls, always made on the main thread.
     */
    public interface Callback<T extends ApiResponse> {
        /** The server answered with status "success". */
        void onSuccess(T response);

        /** The server answered but refused the request. */
        void onRefused(T response);

        /** No answer could be read: no network, a server fault or an unreadable body. */
        void onFailure(String message);
    }

    /**
     * A cached pool starts a thread for each request that finds no idle one, so requests run side
     * by side and may answer in any order.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Callbacks are posted through this handler so they can touch views.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Gson instances are thread-safe, so one instance serves every worker thread.
     */
    private static final Gson gson = new Gson();

    public static <T extends ApiResponse> void post(String path, Map<String, String> fields, Class<T> type, Callback<T> callback) {
        // The path is appended as is, with no slash added. The URL is fixed here on the caller's
        // thread, so a later ApiConfig change does not affect a request already queued.
        String url = ApiConfig.getDomainUrl() + path;
        executor.execute(() -> {
            try {
                // Malformed JSON makes Gson throw a RuntimeException, which the catch below turns
                // into onFailure.
                T response = gson.fromJson(request(url, fields), type);
                // Gson returns null for an empty body, so an empty answer counts as a failure, not
                // a refusal.
                if (response == null) throw new IOException("Empty answer from " + url);
                mainHandler.post(() -> {
                    // A status other than "success", or no status at all, goes to onRefused,
                    // including answers read from an HTTP error body.
                    if (response.isSuccess()) {
                        callback.onSuccess(response);
                    } else {
                        callback.onRefused(response);
                    }
                });
            } catch (IOException | RuntimeException e) {
                // Some exceptions carry no message; toString at least gives their class name.
                String message = e.getMessage() == null ? e.toString() : e.getMessage();
                mainHandler.post(() -> callback.onFailure(message));
            }
        });
    }

    /**
     * Encodes the fields in the map's iteration order with null values sent as empty. For example,
     * email "a b@x" and code "12" become "email=a+b%40x&code=12".
     */
    private static String request(String url, Map<String, String> fields) throws IOException {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            // The separator goes before every field except the first.
            if (body.length() > 0) body.append('&');
            body.append(URLEncoder.encode(field.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(field.getValue() == null ? "" : field.getValue(), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // A timeout throws an IOException, which ends in onFailure.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(20000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // The output stream is closed before the status is read, which completes the request
            // body.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            int code = connection.getResponseCode();
            // For codes of 400 and above, getInputStream would throw, so the error stream is read
            // instead and the server's JSON can still be parsed. With no error body, the failure
            // reads like "HTTP 500".
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            if (in == null) throw new IOException("HTTP " + code);
            try (InputStream stream = in) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // Reads until read returns -1 at the end of the stream.
                for (int n; (n = stream.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
                // Bytes are decoded only once all have arrived, so a multi-byte character split
                // between two buffer reads stays whole.
                return bytes.toString("UTF-8");
            }
        } finally {
            // Runs on every path, including failures, to release the connection.
            connection.disconnect();
        }
    }
}
