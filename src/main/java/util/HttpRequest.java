/*
 * Builds one OkHttp request from public fields, runs it on the calling thread and returns the body
 * text.
 */
package util;

import android.content.Context;

import java.io.IOException;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * One synchronous HTTP request; call execute() off the UI thread.
 */
public class HttpRequest {
    public String body;
    public boolean hasBody;
    private final String url;
    /**
     * Uppercased only when sent, so "post" and "POST" behave the same.
     */
    private String method = "get";

    public HttpRequest(Context context, String url) {
        this.url = url;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    /**
     * Sends the request, with body as JSON when hasBody is set, and returns the answer's text,
     * whatever its status; null when the server cannot be reached.
     */
    public String execute() {
        // OkHttp rejects POST or PUT without a body and GET with one, so hasBody must match the
        // method.
        RequestBody requestBody = hasBody ? RequestBody.create(body, MediaType.get("application/json; charset=utf-8")) : null;
        Request request = new Request.Builder().url(url).method(method.toUpperCase(Locale.ROOT), requestBody).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // An error status returns its body too, such as the JSON message of a refused login.
            return response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
