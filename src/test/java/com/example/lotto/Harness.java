/*
 * Gives the Robolectric tests a local HTTP server for the whole class and two ways to drive
 * LoginActivity: fill in and click, or log in and open the sales screen. Answers arrive on
 * background threads, so waitFor alternates sleeping with running the main looper's queued work.
 */
package com.example.lotto;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;

import stubs.ApiServer;

/** The stand-in server, and a seller logged in through LoginActivity. */
final class Harness {
    /** Runs the stand-in server around a test class. */
    static ExternalResource server() {
        return new ExternalResource() {
            HttpServer server;

            @Override
            protected void before() throws IOException {
                // The port is fixed, so only one server can run at a time; each test class starts
                // and stops its own.
                server = ApiServer.start();
            }

            @Override
            protected void after() {
                server.stop(0);
            }
        };
    }

    /** Idles the main looper until done holds, for at most five seconds. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // 250 rounds of 20 ms give the five seconds; idling runs callbacks posted to the UI
        // thread.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    static LoginActivity submitLogin(String username, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.inp_username)).setText(username);
        ((EditText) login.findViewById(R.id.inp_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    /** Logs seller "jan" (bank 3) in and opens the sales screen with the Intent that the login started. */
    static VenteActivity openVente() throws InterruptedException {
        LoginActivity login = submitLogin("jan", "1234");
        // The login answer comes from another thread, so the started Intent has to be waited for.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent intent = shadowOf(login).getNextStartedActivity();
        // Building from the captured Intent starts VenteActivity as the login would have.
        return Robolectric.buildActivity(VenteActivity.class, intent).setup().get();
    }
}
