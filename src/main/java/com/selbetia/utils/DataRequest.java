/*
 * Sends a Volley form POST through the application's shared request queue and shows the given
 * progress bar until either callback runs. On success the body is parsed as a JSON object and its
 * "data" array goes to the listener, which Volley calls on the main thread. A JSONException from
 * parsing or from the listener is caught and dropped. An error only hides the bar, so the listener
 * never runs without data.
 */
package com.selbetia.utils;

import android.view.View;
import android.widget.ProgressBar;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * The form POST that the section screens send to the backend. The answer's "data" array goes to
 * the listener; the progress bar shows until the answer or the error comes.
 */
public final class DataRequest {

    public interface Listener {
        void onData(JSONArray data) throws JSONException;
    }

    private DataRequest() {
    }

    public static void post(String url, final Map<String, String> params, final ProgressBar pb,
                            final Listener listener) {
        // The bar is made visible before the request is queued, and each callback hides it first.
        pb.setVisibility(View.VISIBLE);
        App.getInstance().getRequestQueue().add(new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        pb.setVisibility(View.GONE);
                        try {
                            // A body that is not a JSON object, has no "data" array, or whose
                            // listener throws JSONException ends here with no further effect.
                            listener.onData(new JSONObject(response).getJSONArray("data"));
                        } catch (JSONException ex) {
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pb.setVisibility(View.GONE);
                    }
                }) {
            // Volley form-encodes this map as the POST body; an empty map sends no fields.
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        });
    }
}
