/*
 * Runs the sales screen, where single numbers are added with a stake to a ticket that is kept
 * between launches. onCreate reads the stored uid, starts loadCaisse and loadTirages, and calls
 * fetchUid when no uid is stored. It then restores ticketList from the "list" preferences and
 * shows its gameType 1 bets through visibleList. Each add or stake entry merges bets into
 * ticketList, and the last-ticket menu item replaces the list. All three write it under "List_key"
 * and rebuild the screen, so the new instance reloads from the saved JSON.
 */
package com.example.lotto;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import adapter.BetAdapter;
import model.Bet;
import model.Tirage;
import ticket.TicketBuilder;
import util.InputUtils;
import util.OutilsMenuListener;

public class VenteActivity extends AppCompatActivity implements StakeDialog.StakeListener, PopupMenu.OnMenuItemClickListener {
    /**
     * Sum of the amount of every bet in ticketList, across all game types, filled in onCreate and
     * shown as "<total> HTG".
     */
    public int total =0;
    public TextView mizTotal;
    public EditText boulInput;
    public EditText mizInput;
    public TextView venteText;
    public TextView pertText;
    public TextView nbTicketText;
    public Button okButton;
    /**
     * Inner "nameValuePairs" object of the stored bank, set by loadBank; it stays null until that
     * succeeds.
     */
    public JSONObject bankJson = null;
    public JSONObject userJson = null;
    /**
     * Set from the "uid" preferences in onCreate and replaced by the server value in fetchUid.
     */
    public String uid = null;
    public String printerName;
    public ListView boulesList;
    /**
     * Holds the two-digit number once both digits are typed; while it is empty, the watcher keeps
     * focus on boulInput.
     */
    public StringBuilder boulBuffer = new StringBuilder();
    public int boul;
    public int miz;

    public RadioButton lotto3Button;
    public RadioButton lotto4Button;
    public RadioButton lotto5Button;
    public RadioButton mariyajButton;
    /**
     * Every bet of the current ticket, of all game types, saved as JSON under "List_key" in the
     * "list" preferences.
     */
    public ArrayList<Bet> ticketList = new ArrayList<>();
    /**
     * Only the gameType 1 bets, which are the rows BetAdapter shows in boulesList.
     */
    public ArrayList<Bet> visibleList = new ArrayList<>();
    /**
     * Short draw names appended by loadTirages from the stored JSON array.
     */
    public ArrayList<String> tirageAbregers = new ArrayList<>();
    public TicketBuilder ticketBuilder = new TicketBuilder();
    public Button ticketButton;
    /**
     * Numbers that onStakeEntered bets on, each with the same stake.
     */
    public List<Integer> boulNumbers = new ArrayList<>();
    /**
     * Bets read from the "lastTicket" key when that menu item is chosen.
     */
    public ArrayList<Bet> lastTicketList = new ArrayList<>();

    /**
     * Last stake parsed in onStakeEntered.
     */
    public int stake = 0;

    /**
     * Reads the bank saved under "Bank" in the "login" preferences and keeps its inner
     * "nameValuePairs" object. With nothing stored, the "" default is not valid JSON, so new
     * JSONObject throws JSONException and bankJson keeps its old value.
     */
    public final void loadBank() throws JSONException {
        SharedPreferences sharedPreferences = getSharedPreferences("login", Context.MODE_PRIVATE);
        String storedBankJson = sharedPreferences.getString("Bank", "");
        JSONObject storedBank = new JSONObject(storedBankJson);
        bankJson = storedBank.getJSONObject("nameValuePairs");
    }
    /**
     * Asks the server for this seller's uid and stores it under "UIDz" in the "uid" preferences,
     * where onCreate looks first. A non-cancelable progress dialog covers the screen until the
     * call answers or fails. Both stored ids must be integer strings, since parseInt throws
     * NumberFormatException otherwise.
     */
    public final void fetchUid() throws JSONException {

        loadBank();
        SharedPreferences sharedPreferences = getSharedPreferences("login", Context.MODE_PRIVATE);
        String storedUserJson = sharedPreferences.getString("User", "");
        JSONObject storedUser = new JSONObject(storedUserJson);
        userJson = storedUser.getJSONObject("nameValuePairs");

        //Progress dialog
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setTitle("Chajman");
        dialog.setMessage("Tanpri Tann...");
        dialog.setCancelable(false);
        dialog.show();

        int vendeurId = Integer.parseInt(userJson.getString("id"));
        int bankId = Integer.parseInt(bankJson.getString("id"));

        //StringBuilder
        String server = getString(R.string.api_server);
        String urlParameters  = "?bank_id="+bankId+"&vendeur_id="+vendeurId;
        StringBuilder apiUrl = new StringBuilder();
        // Example: bank id 3 and user id 12 give "<server>getuid?bank_id=3&vendeur_id=12".
        apiUrl.append(server).append("getuid").append(urlParameters);
        String url = apiUrl.toString();


        OkHttpClient client = new OkHttpClient();
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        Request request = requestBuilder.build();
        Call call = client.newCall(request);

        // enqueue runs the request on OkHttp's threads and calls back there, so the field and
        // preference updates are posted with runOnUiThread.
        call.enqueue(new Callback() {
            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                //Hide progress dialog
                dialog.dismiss();
                // A non-success status only closes the dialog and the response; uid and the stored
                // value stay as they were.
                if (response.isSuccessful()) {
                    // The body is read here on the callback thread, and only the finished string
                    // is handed to the UI thread.
                    String json = response.body().string();

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                JSONObject jsonObject = new JSONObject(json);
                                // A reply without a "uid" key throws JSONException, which is only
                                // logged, so uid and the stored value stay unchanged.
                                uid = jsonObject.getString("uid");

                                SharedPreferences uidPreferences = getSharedPreferences("uid", Context.MODE_PRIVATE);
                                SharedPreferences.Editor uidEditor = uidPreferences.edit();
                                // Stored so that later launches find a non-empty uid and skip this
                                // request.
                                uidEditor.putString("UIDz", uid);
                                uidEditor.apply();

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } else {
                    response.close();
                }
            }
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                //Hide progress dialog
                dialog.dismiss();
            }
        });

    }

    /**
     * Builds the screen and its listeners, then restores the saved ticket. The ticket has to come
     * from preferences because every add ends by rebuilding the activity, which starts with fresh
     * fields.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Objects.requireNonNull(getSupportActionBar()).hide();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vente);

        boulInput = findViewById(R.id.inp_boul);
        mizInput = findViewById(R.id.inp_miz);
        okButton =  findViewById(R.id.btnok);
        ticketButton = findViewById(R.id.btn_ticket);
        mizTotal = findViewById(R.id.miztotal);
        venteText = findViewById(R.id.tv_vnt);
        pertText = findViewById(R.id.tv_pt);
        nbTicketText = findViewById(R.id.tv_nbtk);

        lotto3Button = findViewById(R.id.btn_lotto3);
        lotto4Button = findViewById(R.id.btn_lotto4);
        lotto5Button = findViewById(R.id.btn_lotto5);
        mariyajButton = findViewById(R.id.btn_mariyaj);
        Button buttonMore = findViewById(R.id.btn_more);

        // Only on the model "V2s" is the printer name set and saved under "SGL_PRINTER_BLTH"; on
        // any other model printerName stays null and the stored value is left as it was.
        if (Build.MODEL.equalsIgnoreCase("V2s")){
            printerName = "InnerPrinter";
            SharedPreferences sharedPreferences = getSharedPreferences("blthPrinter", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("SGL_PRINTER_BLTH", printerName);
            editor.apply();
        }

        // The stored uid is read first, so that it is there even when loadCaisse or loadTirages
        // throws. The default "" means no uid is stored yet, which leads to fetchUid below.
        SharedPreferences uidPreferences = getSharedPreferences("uid", Context.MODE_PRIVATE);
        uid = uidPreferences.getString("UIDz", "");
        // Both loads share one try block, so if loadCaisse throws, loadTirages is skipped.
        try {
            loadCaisse();
            loadTirages();
        } catch (JSONException e) {
            e.printStackTrace();
            App.instance.refresh();
        }
        assert uid != null;
        if (uid.isEmpty()){
            try {
                fetchUid();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        App.instance.refresh();
        // load ticketList sauvegarded
        SharedPreferences sharedPrefs = getSharedPreferences("list", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String ticketListJson = sharedPrefs.getString("List_key", "");
        Type list_type = new TypeToken<ArrayList<Bet>>() {
        }.getType();
        // Gson returns null for the "" default, and the null check below turns that into an empty
        // ticket on first launch.
        ticketList = gson.fromJson(ticketListJson, list_type);
        if (ticketList == null) {
            ticketList = new ArrayList<>();
        }

        //Load visible and increment total
        for (Bet c : ticketList){
            total += c.amount;
            if (c.gameType == 1) {
                visibleList.add(c);
            }
        }
        mizTotal.setText(total+" HTG");
        //create the adapter
        boulesList = findViewById(R.id.lisboulebolet);
        // The adapter gets visibleList, so only the gameType 1 bets become rows.
        BetAdapter adapter = new BetAdapter( this, visibleList);
        boulesList.setAdapter(adapter);

        // comportement boulinput edittext
        //2nd deactivates focus until nbr of digits
        boulInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // avoids dupol
                if (boulBuffer.length() == 1) {
                    boulBuffer.deleteCharAt(0);
                }
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // no dupol
                int i=1;
                // i starts at 1 and each AND clears it when its condition fails, so focus moves
                // only when the buffer is empty and the field holds exactly two characters.
                // Example: typing "4" does nothing; typing "47" stores "47" in boulBuffer and
                // moves the cursor to mizInput.
                i &= (boulBuffer.length() == 0 ? 1 : 0);
                i &= (boulInput.length() == 2 ? 1 : 0);
                if (i !=0) {
                    // After this append the buffer is no longer empty, so later edits in this
                    // instance do not move focus again.
                    boulBuffer.append(s);
                    boulInput.clearFocus(); // deactivate boul
                    mizInput.requestFocus();// activate miz
                    mizInput.setCursorVisible(true);
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
                // keep the focus on boul while no boul is entered
                if (boulBuffer.length() == 0) {
                    boulInput.requestFocus();
                }
            }
        });
        //on click adding boul & miz
        mizInput.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onClick(View view) {
                String boulInputText = String.valueOf(boulInput.getText());
                String mizInputText = String.valueOf(mizInput.getText());
                // Both fields must hold text before anything is parsed.
                if (boulInputText.isEmpty() || mizInputText.isEmpty()){
                    showError("Tanpri rampli chan yo!");
                }
                else {
                    // get miz
                    int enteredMiz = InputUtils.readInt(mizInput);
                    // Stakes below 1 HTG are rejected and the ticket is left unchanged.
                    if (enteredMiz < 1){
                        showError("Pi piti miz la se 1 HTG!");
                    }
                    else {
                        //get bolet data
                        boul = InputUtils.readInt(boulInput);
                        miz = InputUtils.readInt(mizInput);

                        // add to list
                        Bet b = new Bet(1, boul,0, miz,0);
                        // check if it is in the list before adding, add to visual
                        if (ticketList.isEmpty()){
                            ticketList.add(b);
                        }
                        else {
                            int j=0;
                            int isNew = 0;
                            for (Bet a : ticketList){
                                j++;
                                // A bet that matches an existing one on number, game type and
                                // option is folded into it: the old entry is replaced at the same
                                // index by one holding the summed amount. Example: 47 with 10
                                // already on the ticket plus 47 with 25 leaves one entry of 47
                                // with 35.
                                if (b.number == a.number && b.gameType == a.gameType && b.option == a.option) {
                                    int miz2= a.amount + b.amount;
                                    Bet newB = new Bet(b.gameType, b.number, b.option, miz2, 0);
                                    // set is not a structural change to an ArrayList, so it is
                                    // allowed inside the for-each; adding a new bet waits until
                                    // after the loop.
                                    ticketList.set(j - 1, newB);
                                    isNew = 1;
                                }
                            }
                            if (isNew ==0){
                                ticketList.add(b);
                            }
                            // add to Accumulative total
                            for (Bet c: ticketList) {
                                total += c.amount;
                                if (c.gameType == 1) {
                                    visibleList.add(c);
                                }
                            }
                        }
                        // save the list
                        saveList();
                        boulInput.getText().clear();
                        mizInput.getText().clear();
                        boulInput.requestFocus();
                        // recreate replaces this instance, and its onCreate rebuilds ticketList,
                        // total and visibleList from the JSON saved just above. apply updates the
                        // in-memory preferences at once, so the reload sees the new bet.
                        recreate();
                    }
                }
            }
        });
        //enter
        okButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onClick(View view) {
                String boulInputText = String.valueOf(boulInput.getText());
                String mizInputText = String.valueOf(mizInput.getText());
                if (boulInputText.isEmpty() || mizInputText.isEmpty()){
                    showError("Tanpri rampli chan yo!");
                }
                else {
                    // get miz
                    int enteredMiz = InputUtils.readInt(mizInput);
                    if (enteredMiz < 1){
                        showError("Pi piti miz la se 1 HTG!");
                    }
                    else {
                        //get bolet data
                        boul = InputUtils.readInt(boulInput);
                        miz = InputUtils.readInt(mizInput);
                        //add to list
                        Bet b = new Bet(1, boul, 0, miz, 0);
                        // check if it is in the list before adding, add to visual
                        if (ticketList.isEmpty()) {
                            ticketList.add(b);
                        } else {
                            int j = 0;
                            int isNew = 0;
                            for (Bet a : ticketList) {
                                j++;
                                if (b.number == a.number && b.gameType == a.gameType && b.option == a.option) {
                                    int miz2 = a.amount + b.amount;
                                    Bet newB = new Bet(b.gameType, b.number, b.option, miz2, 0);
                                    ticketList.set(j - 1, newB);
                                    isNew = 1;
                                }
                            }
                            if (isNew == 0) {
                                ticketList.add(b);
                            }
                            // add to Accumulative total
                            for (Bet c : ticketList) {
                                total += c.amount;
                                if (c.gameType == 1) {
                                    visibleList.add(c);
                                }
                            }
                        }

                        //save list
                        saveList();
                        boulInput.getText().clear();
                        mizInput.getText().clear();
                        boulInput.requestFocus();
                        recreate();
                    }
                }
            }
        });
        //***************************************************** lottos button onclick function
        lotto3Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This activity is not finished, so back returns to this sales screen.
                Intent intent = new Intent(VenteActivity.this, Lotto3Activity.class);
                startActivity(intent);
            }
        });
        lotto4Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VenteActivity.this, Lotto4Activity.class);
                startActivity(intent);
            }
        });
        lotto5Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VenteActivity.this, Lotto5Activity.class);
                startActivity(intent);
            }
        });
        mariyajButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VenteActivity.this, MariageActivity.class);
                startActivity(intent);
            }
        });
        // Opens FicheActivity on top of this screen.
        ticketButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VenteActivity.this, FicheActivity.class);
                startActivity(intent);
            }
        });

    }
    /**
     * Serializes the whole ticketList with Gson and overwrites "List_key" in the "list"
     * preferences, the same key that onCreate and the last-ticket menu item use.
     */
    public void saveList(){
        SharedPreferences sharedPrefs = getSharedPreferences("list", Context.MODE_PRIVATE);
        SharedPreferences.Editor list_editor = sharedPrefs.edit();
        Gson gson = new Gson();
        String ticketListJson = gson.toJson(ticketList);
        list_editor.putString("List_key", ticketListJson);
        list_editor.apply();
    }

    /**
     * Appends the draw names stored as a JSON array under "TirageAbregers" in the "tirages"
     * preferences. With nothing stored, the "" default makes new JSONArray throw JSONException,
     * which onCreate catches.
     */
    public void loadTirages() throws JSONException {
        SharedPreferences sharedPreferences = getSharedPreferences("tirages", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String abregersJson = sharedPreferences.getString("TirageAbregers", "");
        JSONArray array = new JSONArray(abregersJson);
        for (int i = 0; i < array.length(); i++) {
            tirageAbregers.add(array.getString(i));
        }

        String tiragesJson = sharedPreferences.getString("Tirages", "");
        Type type = new TypeToken<ArrayList<Tirage>>() {
        }.getType();
        ArrayList<Tirage> tirages = gson.fromJson(tiragesJson, type);
    }

    /**
     * Opens the main popup menu anchored at v; its choices come back to onMenuItemClick on this
     * activity.
     */
    public void showmenu(View v) {

        PopupMenu popupMenu = new PopupMenu(this,v);

        popupMenu.setOnMenuItemClickListener(this);
        popupMenu.inflate(R.menu.bottom_nav_menu);
        //displaying the popup
        popupMenu.show();

    }
    /**
     * Opens the tools popup, whose choices go to an OutilsMenuListener built with this activity
     * rather than to onMenuItemClick.
     */
    public void showoutils(View v) {

        PopupMenu popupMenu = new PopupMenu(this,v);
        popupMenu.setOnMenuItemClickListener(new OutilsMenuListener(this));
        popupMenu.inflate(R.menu.outils);
        //displaying the popup
        popupMenu.show();
    }

    /**
     * Handles the main popup: most items open another screen and return true to mark the click as
     * consumed, and unknown ids return false.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.peyeTike:
                Intent ticketIntent = new Intent(this, TicketActivity.class);
                startActivity(ticketIntent);
                return true;
            case R.id.resultat:
                Intent resultatIntent = new Intent(this, ResultatActivity.class);
                startActivity(resultatIntent);
                return true;
            case R.id.rapo:
                Intent rapoIntent = new Intent(this, RapoActivity.class);
                startActivity(rapoIntent);
                return true;
            case R.id.dekonekte:
                // Logging out clears every key in "login", including Bank and User, then finishes
                // so that back cannot return here; the "uid" and "list" stores are not touched.
                SharedPreferences sharedPreferences = getSharedPreferences("login", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.clear();
                editor.apply();
                Intent loginIntent = new Intent(this, LoginActivity.class);
                startActivity(loginIntent);
                finish();
                return true;
            case R.id.lastTicket:
                SharedPreferences sharedPrefs = getSharedPreferences("list", Context.MODE_PRIVATE);
                Gson gson = new Gson();
                // Gson gives null when nothing is stored under "lastTicket", and in that case the
                // current ticket stays as it is.
                String lastTicketJson = sharedPrefs.getString("lastTicket", "");
                Type list_type = new TypeToken<ArrayList<Bet>>() {
                }.getType();
                lastTicketList = gson.fromJson(lastTicketJson, list_type);
                if (lastTicketList == null) {
                    lastTicketList = new ArrayList<>();
                }
                else {
                    // replace current ticket with last ticket
                    ticketList = new ArrayList<>();
                    for (Bet c: lastTicketList) {
                        ticketList.add(c);
                    }
                    // Writes the same key saveList uses, and recreate then reloads the screen from
                    // it.
                    SharedPreferences.Editor list_editor = sharedPrefs.edit();
                    String ticketListJson = gson.toJson(ticketList);
                    list_editor.putString("List_key", ticketListJson);
                    list_editor.apply();

                    recreate();
                }
                return true;
            case R.id.bank:
                Intent bankIntent = new Intent(this, BankActivity.class);
                startActivity(bankIntent);
                return true;
            case R.id.printer:
                Intent printerIntent = new Intent(this, PrinterbltActivity.class);
                startActivity(printerIntent);
                return true;
            default:
                return false;
        }
    }
    /**
     * Shows a modal error alert with the given text; Ok only dismisses it and changes no state.
     */
    public final void showError(String errorMessage) {
        new AlertDialog.Builder(VenteActivity.this)
                .setTitle("Erè")
                .setIcon(R.drawable.ic_warning)
                .setMessage(errorMessage)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }
    /**
     * Fetches the bank's cash summary and puts the ticket count, sales and loss into the three
     * text views. A JSONException from loadBank is only logged, and the request still needs
     * bankJson with an integer "id". Example: bank id 3 gives "<server>etat/caisse?bank_id=3".
     */
    public final void loadCaisse() throws JSONException {

        try {
            loadBank();
        } catch (JSONException  e) {
            e.printStackTrace();
        }

        int bankId = Integer.parseInt(bankJson.getString("id"));
        String server = getString(R.string.api_server);
        String urlParameter = "etat/caisse?bank_id="+bankId;
        String url = server+urlParameter;

        OkHttpClient client = new OkHttpClient();
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        Request request = requestBuilder.build();
        Call call = client.newCall(request);

        call.enqueue(new Callback() {
            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {

                if (response.isSuccessful()) {
                    String json = response.body().string();

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                JSONObject jsonObject = new JSONObject(json);
                                // All three keys must be present; the first missing one throws,
                                // and the texts after it keep their old values.
                                nbTicketText.setText(jsonObject.getString("nbr_ticket"));
                                venteText.setText(jsonObject.getString("vente"));
                                pertText.setText(jsonObject.getString("perte"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } else {
                    response.close();
                }
            }
            // A failed call changes nothing on screen.
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {

            }
        });

    }
    /**
     * Bets the same stake on every number in boulNumbers, merging with existing bets as the add
     * buttons do. Example: boulNumbers [12, 47], stake 20 and a ticket holding 12 with 10 give 12
     * with 30 and a new 47 with 20.
     */
    @Override
    public void onStakeEntered(String stakeInput) {
        if (stakeInput.isEmpty()){
            showError("Mete champ");
        }
        else{
            // Non-empty input must be an integer, since parseInt throws NumberFormatException
            // otherwise.
            stake = Integer.parseInt(stakeInput);
            for (int i = 0; i < boulNumbers.size(); i++) {
                // edit miz in ticketlist then visible list
                Bet b = new Bet(1, boulNumbers.get(i),0, stake,0);
                int j=0;
                int isNew = 0;
                for (Bet a : ticketList){
                    j++;
                    if (b.number == a.number && b.gameType == a.gameType && b.option == a.option) {
                        int miz2= a.amount + b.amount;
                        Bet newB = new Bet(b.gameType, b.number, b.option, miz2, 0);
                        ticketList.set(j - 1, newB);
                        visibleList.set(j - 1, newB);
                        isNew = 1;
                    }
                }
                if (isNew ==0){
                    ticketList.add(b);
                    visibleList.add(b);
                }
            }
            // save the list
            saveList();
            BetAdapter adapter = new BetAdapter(this, visibleList);
            boulesList.setAdapter(adapter);
            // refresh the page to load
            Intent intent = getIntent();
            finish();
            startActivity(intent);
            overridePendingTransition(0, 0);
        }
    }
}
