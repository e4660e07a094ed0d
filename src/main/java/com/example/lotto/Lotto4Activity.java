package com.example.lotto;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Screen opened from the sales screen; its label in the manifest names it, and it has no body yet.
 */
public class Lotto4Activity extends AppCompatActivity {
}
