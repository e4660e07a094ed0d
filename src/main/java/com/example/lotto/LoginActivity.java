/*
 * Checks the two fields locally, sends them as a JSON body on a new thread, and lets LoginHandler
 * turn the server's answer into stored preferences or an error dialog. The activity finishes only
 * after a user is stored, so a refused or failed login leaves the form open for another try.
 */
package com.example.lotto;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The launcher screen: logs the seller in, stores him and his bank in the "login" preferences
 * and opens the sales screen.
 */
public class LoginActivity extends AppCompatActivity {
    public EditText usernameInput;
    public EditText passwordInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        usernameInput = findViewById(R.id.inp_username);
        passwordInput = findViewById(R.id.inp_password);
        Button loginButton = findViewById(R.id.btn_login);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    /**
     * POSTs the credentials to api_server + "login" on a background thread; LoginHandler gets the
     * answer on the UI thread.
     */
    public void login() {
        String username = usernameInput.getText().toString();
        String password = passwordInput.getText().toString();
        // Empty fields stop here with no request, so the screen stays and nothing is stored.
        if (username.isEmpty() || password.isEmpty()) {
            showError("Tanpri rampli chan yo!");
            return;
        }
        JSONObject body = new JSONObject();
        try {
            body.put("username", username);
            body.put("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = getString(R.string.api_server) + "login";
        // Each click starts its own thread; clicking again before the answer sends a second
        // request.
        new Thread(new PostRequestTask(new LoginHandler(this), url, body.toString())).start();
    }

    public final void showError(String errorMessage) {
        new AlertDialog.Builder(this)
                .setTitle("Erè")
                .setIcon(R.drawable.ic_warning)
                .setMessage(errorMessage)
                .setPositiveButton("Ok", null)
                .show();
    }

    public static class LoginHandler {
        private final LoginActivity activity;

        public LoginHandler(LoginActivity activity) {
            this.activity = activity;
        }

        public LoginActivity getActivity() {
            return activity;
        }

        /**
         * The server answers the user and his bank, or a message that refuses the login. Each
         * is stored as Gson of its JSONObject, which puts its fields under "nameValuePairs".
         */
        public void handleResponse(String response) {
            try {
                // A null answer, from an unreachable server, becomes "", which JSONObject rejects,
                // so it ends in the same "Sèvè a pa reponn." dialog as a body that is not JSON.
                JSONObject jsonObject = new JSONObject(response == null ? "" : response);
                if (!jsonObject.has("user")) {
                    // optString gives "" when the key is absent, so an answer with neither user
                    // nor message shows an empty dialog.
                    activity.showError(jsonObject.optString("message"));
                    return;
                }
                Gson gson = new Gson();
                SharedPreferences sharedPreferences = activity.getSharedPreferences("login", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // getJSONObject throws if "bank" is missing; since apply has not run yet, that
                // case stores nothing and reports the server error.
                editor.putString("User", gson.toJson(jsonObject.getJSONObject("user")));
                editor.putString("Bank", gson.toJson(jsonObject.getJSONObject("bank")));
                editor.apply();
                activity.startActivity(new Intent(activity, VenteActivity.class));
                // Finishing removes the login screen, so Back from the sales screen does not
                // return here.
                activity.finish();
            } catch (JSONException e) {
                activity.showError("Sèvè a pa reponn.");
            }
        }
    }
}
