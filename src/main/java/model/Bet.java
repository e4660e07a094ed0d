/*
 * Holds one bet as plain public fields that Gson writes and reads by name.
 */
package model;

/**
 * One bet of a ticket, as saved with Gson in the "list" preferences.
 */
public class Bet {
    public int gameType;
    public int number;
    public int option;
    /**
     * The stake, shown in HTG by BetAdapter.
     */
    public int amount;
    // What the bet won; 0 while the ticket is being sold.
    public int gain;

    public Bet(int gameType, int number, int option, int amount, int gain) {
        this.gameType = gameType;
        this.number = number;
        this.option = option;
        this.amount = amount;
        this.gain = gain;
    }
}
