/*
 * Drives the sales screen's two popup menus through Robolectric: the main menu opens each screen,
 * reloads the last ticket and logs out, and the tools menu spreads one stake over the ten doubles.
 * Each test seeds the saved ticket in the "list" preferences before opening the screen.
 */
package com.example.lotto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;

import org.json.JSONArray;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    @ClassRule
    public static final ExternalResource server = Harness.server();

    /**
     * The click opens the popup; the item is then run on the latest popup, as a tap on it would.
     */
    static void choose(VenteActivity vente, int button, int item) {
        vente.findViewById(button).performClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(item, 0);
    }

    static String startedScreen(VenteActivity vente) {
        return shadowOf(vente).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void mainMenuOpensScreensRestoresLastTicketAndLogsOut() throws Exception {
        String ticket = "[{\"gameType\":1,\"number\":25,\"option\":0,\"amount\":10,\"gain\":0}]";
        VenteTest.prefs("list").edit().putString("List_key", ticket).commit();
        VenteActivity vente = Harness.openVente();
        // Parallel arrays: items[i] must open screens[i].
        int[] items = {R.id.peyeTike, R.id.resultat, R.id.rapo, R.id.bank, R.id.printer};
        Class<?>[] screens = {TicketActivity.class, ResultatActivity.class, RapoActivity.class, BankActivity.class, PrinterbltActivity.class};
        for (int i = 0; i < items.length; i++) {
            choose(vente, R.id.btn_more, items[i]);
            assertEquals(screens[i].getName(), startedScreen(vente));
        }

        // No "lastTicket" is stored yet, so the current ticket stays as it was.
        choose(vente, R.id.btn_more, R.id.lastTicket);
        assertEquals(ticket, VenteTest.ticket());
        VenteTest.prefs("list").edit().putString("lastTicket", "[{\"gameType\":1,\"number\":40,\"option\":0,\"amount\":7,\"gain\":0},"
                + "{\"gameType\":1,\"number\":41,\"option\":0,\"amount\":8,\"gain\":0}]").commit();
        choose(vente, R.id.btn_more, R.id.lastTicket);
        // A fresh screen reads the restored two bets: 7 + 8 = 15 HTG and two rows.
        VenteActivity reloaded = Robolectric.buildActivity(VenteActivity.class).setup().get();
        assertEquals("15 HTG", reloaded.mizTotal.getText().toString());
        assertEquals(2, reloaded.boulesList.getAdapter().getCount());

        choose(reloaded, R.id.btn_more, R.id.dekonekte);
        assertEquals(LoginActivity.class.getName(), startedScreen(reloaded));
        assertTrue(reloaded.isFinishing());
        // Logging out clears the stored seller and his bank.
        assertTrue(VenteTest.prefs("login").getAll().isEmpty());
    }

    static void enterStake(VenteActivity vente, String stake) throws InterruptedException {
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        choose(vente, R.id.btn_outils, R.id.boulPe);
        // The dialog fragment appears only after the looper runs, hence the wait for a new dialog.
        Harness.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(stake);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs what the OK click left queued on the main thread before the checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void toolsMenuAddsStakeToEachDouble() throws Exception {
        String ticket = "[{\"gameType\":1,\"number\":22,\"option\":0,\"amount\":10,\"gain\":0}]";
        VenteTest.prefs("list").edit().putString("List_key", ticket).commit();
        VenteActivity vente = Harness.openVente();
        // An empty stake shows "Mete champ" and leaves the one-bet ticket untouched.
        enterStake(vente, "");
        assertEquals("Mete champ", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertEquals(ticket, VenteTest.ticket());

        enterStake(vente, "5");
        JSONArray saved = new JSONArray(VenteTest.ticket());
        // Ten bets: 22 already had a stake of 10, so it becomes 15, and the nine other doubles,
        // each a multiple of 11, get 5.
        assertEquals(10, saved.length());
        for (int i = 0; i < 10; i++) {
            int number = saved.getJSONObject(i).getInt("number");
            assertEquals(number == 22 ? 15 : 5, saved.getJSONObject(i).getInt("amount"));
            assertEquals(0, number % 11);
        }
        // After the stake, the sales screen starts itself again.
        assertEquals(VenteActivity.class.getName(), startedScreen(vente));
    }
}
