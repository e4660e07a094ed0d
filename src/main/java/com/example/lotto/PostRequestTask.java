/*
 * Sends one POST request with a fixed body to a fixed URL and hands the response text to the login
 * handler. run performs the request on whatever thread calls it, and only the handleResponse call
 * is posted to the UI thread through the owner's activity.
 */
package com.example.lotto;

import util.HttpRequest;

public class PostRequestTask implements Runnable {
    public final String url;
    public final String body;
    public final LoginActivity.LoginHandler owner;

    public PostRequestTask(LoginActivity.LoginHandler owner, String url, String body) {
        this.owner = owner;
        this.url = url;
        this.body = body;
    }

    @Override
    public void run() {
        HttpRequest request = new HttpRequest(owner.getActivity(), url);

        request.setMethod("post");
        request.body = body;
        request.hasBody = true;
        final String response = request.execute();

        // actions to perform on the UI thread
        owner.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                owner.handleResponse(response);
            }
        });
    }
}
