/*
 * Fills the activity's shared boulNumbers list with the ten double numbers and opens StakeDialog
 * for their stake.
 */
package util;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.example.lotto.R;
import com.example.lotto.StakeDialog;
import com.example.lotto.VenteActivity;

/**
 * Handles the sales screen's tools menu (R.menu.outils).
 */
public class OutilsMenuListener implements PopupMenu.OnMenuItemClickListener {
    private final VenteActivity activity;

    public OutilsMenuListener(VenteActivity activity) {
        this.activity = activity;
    }

    /**
     * "Boul pè": the ten doubles 00, 11, ..., 99 get the stake that StakeDialog asks for.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() != R.id.boulPe) {
            // False leaves other items to other handlers.
            return false;
        }
        // Cleared first so numbers from an earlier choice are not reused.
        activity.boulNumbers.clear();
        for (int i = 0; i < 10; i++) {
            // i * 11 gives 0, 11, 22 up to 99.
            activity.boulNumbers.add(i * 11);
        }
        new StakeDialog().show(activity.getSupportFragmentManager(), "StakeDialog");
        return true;
    }
}
