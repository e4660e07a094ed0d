/*
 * Checks the launcher entry and the three login outcomes against the local server: an empty field,
 * a wrong password and the right one.
 */
package com.example.lotto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.robolectric.RuntimeEnvironment;

import org.json.JSONObject;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @ClassRule
    public static final ExternalResource server = Harness.server();

    @Test
    public void launcherLogsInOnlyWithRightCredentials() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage("com.example.lotto");
        assertEquals(LoginActivity.class.getName(), launcher.getComponent().getClassName());
        SharedPreferences stored = context.getSharedPreferences("login", Context.MODE_PRIVATE);

        // An empty field is caught before any request, so the dialog is already there without
        // waiting.
        LoginActivity empty = Harness.submitLogin("jan", "");
        assertEquals("Tanpri rampli chan yo!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertNull(shadowOf(empty).getNextStartedActivity());

        // The last dialog is kept so that the wait can spot the new one that the refused login
        // brings.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        LoginActivity wrong = Harness.submitLogin("jan", "9999");
        Harness.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        assertEquals("Non itilizatè a oswa modpas la pa bon.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertNull(shadowOf(wrong).getNextStartedActivity());
        // A refused login writes nothing to the "login" preferences.
        assertTrue(stored.getAll().isEmpty());

        LoginActivity right = Harness.submitLogin("jan", "1234");
        Harness.waitFor(() -> shadowOf(right).peekNextStartedActivity() != null);
        assertEquals(VenteActivity.class.getName(), shadowOf(right).getNextStartedActivity().getComponent().getClassName());
        // Success finishes the login screen.
        assertTrue(right.isFinishing());
        // Gson stored the JSONObject itself, so its fields sit under nameValuePairs; 12 and 3 are
        // jan's id and bank in the server data.
        assertEquals("12", new JSONObject(stored.getString("User", "")).getJSONObject("nameValuePairs").getString("id"));
        assertEquals("3", new JSONObject(stored.getString("Bank", "")).getJSONObject("nameValuePairs").getString("id"));
        // The first activity, stopped by the empty field, is still open.
        assertFalse(empty.isFinishing());
    }
}
