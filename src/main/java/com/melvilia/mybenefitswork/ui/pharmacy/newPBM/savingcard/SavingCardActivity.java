/*
 * Builds its screen in code as one padded TextView showing the card id and the distance, both
 * taken from the launching intent's extras.
 */
package com.melvilia.mybenefitswork.ui.pharmacy.newPBM.savingcard;

import android.os.Bundle;
import android.widget.TextView;

import app.client.mobile.ui.base.BaseActivity;

import com.melvilia.medflix.R;

/**
 * Shows the savings card saved for a pharmacy: its id and the pharmacy's distance.
 */
public class SavingCardActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView card = new TextView(this);
        // setPadding takes pixels, so 48 gives different physical sizes on screens of different
        // density.
        card.setPadding(48, 48, 48, 48);
        // Each string resource takes one extra as its format argument; a missing extra is passed
        // in as null.
        card.setText(getString(R.string.rx_saving_card, getIntent().getStringExtra("rxCardID")) + "\n"
                + getString(R.string.rx_saving_card_distance, getIntent().getStringExtra("rxPharmacyDistance")));
        setContentView(card);
    }
}
