package com.rentefen.huantaionline.network.api.http;

import com.rentefen.huantaionline.utils.ToastUtils;

import okhttp3.Request;

/**
 * Answers of one ApiClient request, on the main thread.
 */
public abstract class HttpCallback {

    private final boolean showError;

    public HttpCallback() {
        this(true);
    }

    /**
     * @param showError false keeps a failure's message from being toasted
     */
    public HttpCallback(boolean showError) {
        this.showError = showError;
    }

    public void onBefore(Request request, int id) {
    }

    public abstract void onSuccess(String response) throws Exception;

    public void onAfter(int id) {
    }

    void onFailure(String message) {
        if (showError) {
            ToastUtils.show(message);
        }
    }
}
