/*
 * Opens the sales screen through a real login against the local server and checks what it loads
 * and saves: the bank's counters, the uid, the draws, the saved ticket and its rows. Other tests
 * add bets, check focus moving between the two fields, the V2s printer setting and that every
 * screen opens with its own title. Bets are read back as the JSON saved under List_key in "list".
 */
package com.example.lotto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.json.JSONArray;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class VenteTest {
    @ClassRule
    public static final ExternalResource server = Harness.server();

    static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Gives "" when no ticket is saved.
     */
    static String ticket() {
        return prefs("list").getString("List_key", "");
    }

    @Test
    public void opensWithServerCountersUidSavedTicketAndDraws() throws Exception {
        // App.onCreate fetched the draws; they are dropped so that the screen opens before they are loaded.
        Harness.waitFor(() -> prefs("tirages").contains("TirageAbregers"));
        // Cleared so that the wait below passes only once the draws are fetched again after the
        // screen opens.
        prefs("tirages").edit().clear().commit();
        prefs("list").edit().putString("List_key", "[{\"gameType\":1,\"number\":25,\"option\":0,\"amount\":10,\"gain\":0},"
                + "{\"gameType\":1,\"number\":7,\"option\":0,\"amount\":5,\"gain\":0}]").commit();

        VenteActivity vente = Harness.openVente();
        // Waits for all three fetched results: counters shown, uid stored, draws stored.
        Harness.waitFor(() -> vente.nbTicketText.getText().length() > 0 && prefs("uid").contains("UIDz")
                && prefs("tirages").contains("TirageAbregers"));
        // Bank 3 sold three tickets: 150 + 75 + 20 = 245 sold and 500 paid out.
        assertEquals("3", vente.nbTicketText.getText().toString());
        assertEquals("245", vente.venteText.getText().toString());
        assertEquals("500", vente.pertText.getText().toString());
        assertEquals(vente.uid, prefs("uid").getString("UIDz", null));
        // 36 characters is the text form of a UUID.
        assertEquals(36, vente.uid.length());
        assertEquals("[\"NY1\",\"NY2\",\"FL1\"]", prefs("tirages").getString("TirageAbregers", ""));
        assertTrue(prefs("tirages").getString("Tirages", "").contains("\"name\":\"Florida Midi\""));

        // The two seeded stakes: 10 + 5.
        assertEquals("15 HTG", vente.mizTotal.getText().toString());
        ListView list = vente.findViewById(R.id.lisboulebolet);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("25    10 HTG", ((TextView) list.getAdapter().getView(0, null, list)).getText().toString());
    }

    @Test
    public void twoDigitsMoveFocusToStake() throws Exception {
        VenteActivity vente = Harness.openVente();
        vente.boulInput.requestFocus();
        vente.boulInput.append("4");
        assertTrue(vente.boulInput.isFocused());
        // The second digit completes a two-digit number and moves focus to the stake field; one
        // digit leaves it in place.
        vente.boulInput.append("7");
        assertTrue(vente.mizInput.isFocused());
    }

    @Test
    public void addBetMergesAndRejectsEmptyOrZeroStake() throws Exception {
        VenteActivity vente = Harness.openVente();
        enter(vente, "25", "10").okButton.performClick();
        assertEquals("[{\"gameType\":1,\"number\":25,\"option\":0,\"amount\":10,\"gain\":0}]", ticket());

        // Each reopen reads the ticket back from preferences; the same number 25 adds 5 to its 10
        // instead of a new row.
        vente = Harness.openVente();
        enter(vente, "25", "5").okButton.performClick();
        assertEquals("[{\"gameType\":1,\"number\":25,\"option\":0,\"amount\":15,\"gain\":0}]", ticket());

        vente = Harness.openVente();
        // Clicking the stake field also adds the bet, here a second one, 7 for 3.
        enter(vente, "7", "3").mizInput.performClick();
        assertEquals(2, new JSONArray(ticket()).length());
        vente = Harness.openVente();
        // 15 + 3 = 18 HTG.
        assertEquals("18 HTG", vente.mizTotal.getText().toString());

        String saved = ticket();
        // An empty number field gives the fill-the-fields dialog.
        enter(vente, "", "5").okButton.performClick();
        assertEquals("Tanpri rampli chan yo!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        enter(vente, "30", "0").mizInput.performClick();
        // A stake of 0 is refused; the lowest allowed is 1.
        assertEquals("Pi piti miz la se 1 HTG!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // Neither refused entry changed the saved ticket.
        assertEquals(saved, ticket());
    }

    /**
     * Fills both fields without submitting; the caller picks the view whose click adds the bet.
     */
    static VenteActivity enter(VenteActivity vente, String number, String stake) {
        vente.boulInput.setText(number);
        vente.mizInput.setText(stake);
        return vente;
    }

    @Test
    public void v2sStoresInnerPrinter() throws Exception {
        // With V2s as the device model, the sales screen stores InnerPrinter as the printer.
        ShadowBuild.setModel("V2s");
        Harness.openVente();
        assertEquals("InnerPrinter", prefs("blthPrinter").getString("SGL_PRINTER_BLTH", null));
    }

    @Test
    public void buttonsAndScreensOpen() throws Exception {
        VenteActivity vente = Harness.openVente();
        int[] buttons = {R.id.btn_lotto3, R.id.btn_lotto4, R.id.btn_lotto5, R.id.btn_mariyaj, R.id.btn_ticket};
        Class<?>[] screens = {Lotto3Activity.class, Lotto4Activity.class, Lotto5Activity.class, MariageActivity.class, FicheActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            vente.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(vente).getNextStartedActivity().getComponent().getClassName());
        }
        Class<?>[] all = {Lotto3Activity.class, Lotto4Activity.class, Lotto5Activity.class, MariageActivity.class,
                FicheActivity.class, TicketActivity.class, ResultatActivity.class, RapoActivity.class,
                BankActivity.class, PrinterbltActivity.class};
        // Every screen must build with its manifest label as title, not empty and not the app's
        // "Lotto".
        for (Class<?> screen : all) {
            @SuppressWarnings("unchecked")
            Activity opened = Robolectric.buildActivity((Class<Activity>) screen).setup().get();
            assertFalse(opened.getTitle().toString().isEmpty());
            assertFalse(opened.getTitle().toString().equals("Lotto"));
        }
    }
}
