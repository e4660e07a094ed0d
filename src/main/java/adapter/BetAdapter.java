/*
 * Turns each Bet of the list into one plain text row of the stock one-line list item.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Locale;

import model.Bet;

/**
 * One row a bet: its number on two digits and its stake.
 */
public class BetAdapter extends ArrayAdapter<Bet> {
    public BetAdapter(Context context, List<Bet> bets) {
        super(context, android.R.layout.simple_list_item_1, bets);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) super.getView(position, convertView, parent);
        Bet bet = getItem(position);
        // Overwrites the item's default toString text; for number 7 and amount 5 the row reads "07
        // 5 HTG", and ROOT keeps the digits ASCII.
        row.setText(String.format(Locale.ROOT, "%02d    %d HTG", bet.number, bet.amount));
        return row;
    }
}
