/*
 * Keeps the running application in a static field and starts one background fetch of the draw list
 * at every process start. The write to preferences happens later on OkHttp's thread, so a screen
 * opened right after launch can find the draws not stored yet.
 */
package com.example.lotto;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;

import model.Tirage;

public class App extends Application {
    /**
     * Set in onCreate, so it is null until the application object has been created.
     */
    public static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        refresh();
    }

    /**
     * Fetches the draws and stores them in the "tirages" preferences, where
     * VenteActivity.loadTirages reads them: "Tirages" as Gson of the list and "TirageAbregers"
     * as a JSON array of their abbreviations.
     */
    public void refresh() {
        // The api_server string is used as a plain prefix, so it must end with a slash for the
        // path to come out as /tirages.
        Request request = new Request.Builder().url(getString(R.string.api_server) + "tirages").build();
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                if (response.isSuccessful()) {
                    String json = response.body().string();
                    Gson gson = new Gson();
                    // The TypeToken keeps the element type, so Gson builds Tirage objects rather
                    // than maps.
                    ArrayList<Tirage> tirages = gson.fromJson(json, new TypeToken<ArrayList<Tirage>>() {
                    }.getType());
                    JSONArray abregers = new JSONArray();
                    for (Tirage tirage : tirages) {
                        // Abbreviations keep the server's order, so draws NY1, NY2 and FL1 give
                        // ["NY1","NY2","FL1"].
                        abregers.put(tirage.abreger);
                    }
                    SharedPreferences sharedPreferences = getSharedPreferences("tirages", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("Tirages", gson.toJson(tirages));
                    editor.putString("TirageAbregers", abregers.toString());
                    editor.apply();
                } else {
                    // string() above reads and closes the body; an unsuccessful answer is closed
                    // here unread, and the stored draws stay as they were.
                    response.close();
                }
            }

            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
            }
        });
    }
}
