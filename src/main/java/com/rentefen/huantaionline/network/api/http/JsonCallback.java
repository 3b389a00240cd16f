package com.rentefen.huantaionline.network.api.http;

import org.json.JSONObject;

/**
 * An HttpCallback whose answer is a JSON object.
 */
public abstract class JsonCallback extends HttpCallback {

    @Override
    public void onSuccess(String response) throws Exception {
        onSuccess(new JSONObject(response));
    }

    public abstract void onSuccess(JSONObject response) throws Exception;
}
