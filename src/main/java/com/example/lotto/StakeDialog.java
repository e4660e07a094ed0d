/*
 * Shows a one-field number dialog and, on OK, passes the raw text to the activity that shows it,
 * leaving parsing and checks to that activity.
 */
package com.example.lotto;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

/**
 * Asks for one stake; OK hands the field's text to the hosting activity, a StakeListener.
 */
public class StakeDialog extends DialogFragment {
    /**
     * The host activity must implement this; the cast on OK throws ClassCastException otherwise.
     */
    public interface StakeListener {
        void onStakeEntered(String stakeInput);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final EditText stakeInput = new EditText(requireContext());
        // Number input admits only digits, but the text can still be empty and is passed on as is.
        stakeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        stakeInput.setHint("Miz");
        return new AlertDialog.Builder(requireContext())
                .setTitle("Miz")
                .setView(stakeInput)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((StakeListener) requireActivity()).onStakeEntered(stakeInput.getText().toString());
                    }
                })
                .create();
    }
}
