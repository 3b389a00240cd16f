/*
 * Every request goes through send, which numbers it, calls onBefore on the calling thread and
 * queues it on one shared OkHttpClient. deliver then posts the answer or network error to the main
 * looper. Exceptions thrown from onSuccess or onFailure become one generic failure. onAfter
 * follows in a finally block, so a screen's loading state is cleared whatever happened.
 */
package com.rentefen.huantaionline.network.api.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.rentefen.huantaionline.config.ApiConfig;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends requests to ApiConfig.BASE_URL + path: GET with the params as a query, POST as a form. The
 * callback runs on the main thread: onBefore, then onSuccess on a 2xx answer, then onAfter always.
 */
public final class ApiClient {

    /**
     * One client for all requests, so connections and worker threads are shared.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    /**
     * Incremented per request. The id given to onBefore is the same one onAfter receives, so a
     * callback can pair the two calls.
     */
    private static int lastId;

    private ApiClient() {
    }

    public static void get(Context context, String path, HttpCallback callback) {
        get(context, path, null, callback);
    }

    public static void get(Context context, String path, Map<String, String> params, HttpCallback callback) {
        // HttpUrl.get throws IllegalArgumentException for a malformed URL, before onBefore is ever
        // called.
        HttpUrl.Builder url = HttpUrl.get(ApiConfig.BASE_URL + path).newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                // OkHttp percent-encodes each key and value.
                url.addQueryParameter(param.getKey(), param.getValue());
            }
        }
        send(new Request.Builder().url(url.build()).build(), callback);
    }

    public static void post(Context context, String path, HttpCallback callback) {
        post(context, path, null, callback);
    }

    public static void post(Context context, String path, Map<String, String> params, HttpCallback callback) {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                // A null value is sent as an empty field, for example fee=null is posted as
                // "fee=".
                form.add(param.getKey(), param.getValue() == null ? "" : param.getValue());
            }
        }
        send(new Request.Builder().url(ApiConfig.BASE_URL + path).post(form.build()).build(), callback);
    }

    private static void send(Request request, final HttpCallback callback) {
        final int id = ++lastId;
        // Called synchronously before the call is queued, so anything it shows is already visible
        // when the request starts.
        callback.onBefore(request, id);
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, id, false, "网络连接失败，请稍后重试");
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // The body is read for non-2xx statuses too. It goes to onFailure as the
                    // message, and a 2xx body goes to onSuccess.
                    deliver(callback, id, response.isSuccessful(), response.body().string());
                } catch (IOException e) {
                    // A failure to read the body is reported the same way as a lost connection.
                    onFailure(call, e);
                }
            }
        });
    }

    /**
     * A failure's message (the server's answer for a non-2xx status) is toasted unless the
     * callback was made with showError false.
     */
    private static void deliver(final HttpCallback callback, final int id, final boolean success, final String body) {
        // OkHttp answers on its own thread, and posting to the main looper lets the callbacks
        // touch views.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (success) {
                        callback.onSuccess(body);
                    } else {
                        callback.onFailure(body);
                    }
                } catch (Exception e) {
                    // Catches exceptions thrown by a screen's handler, such as a Gson parse error
                    // or a JSONException, and reports them as one generic failure.
                    callback.onFailure("数据异常，请稍后重试");
                } finally {
                    // Runs even after the catch, so ZfbActivity's hideLoading, for example, closes
                    // the dialog on every outcome.
                    callback.onAfter(id);
                }
            }
        });
    }
}
