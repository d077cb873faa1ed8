/*
 * Inflates one pharmacy result row and resolves its eleven child views once, in the private
 * constructor. Callers then fill facility, address, phone and distance, and the brand and generic
 * name and price groups, through public fields. Each of the two price groups also has its own
 * containing layout view next to its text views.
 */
package com.melvilia.medflix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.melvilia.medflix.R;

/**
 * View binding of res/layout/item_pharmacy_result.xml, written by hand.
 */
public class ItemPharmacyResultBinding {

    private final View root;
    public final TextView facilityNameText;
    public final TextView addressText;
    public final TextView phoneText;
    public final TextView distanceText;
    public final View brandLayout;
    public final TextView brandNameText;
    public final TextView brandPriceText;
    public final View genericLayout;
    public final TextView genericNameText;
    public final TextView genericPriceText;
    public final Button infoButton;

    private ItemPharmacyResultBinding(View root) {
        this.root = root;
        facilityNameText = root.findViewById(R.id.facility_name_text);
        addressText = root.findViewById(R.id.address_text);
        phoneText = root.findViewById(R.id.phone_text);
        distanceText = root.findViewById(R.id.distance_text);
        brandLayout = root.findViewById(R.id.brand_layout);
        brandNameText = root.findViewById(R.id.brand_name_text);
        brandPriceText = root.findViewById(R.id.brand_price_text);
        genericLayout = root.findViewById(R.id.generic_layout);
        genericNameText = root.findViewById(R.id.generic_name_text);
        genericPriceText = root.findViewById(R.id.generic_price_text);
        infoButton = root.findViewById(R.id.info_button);
    }

    public static ItemPharmacyResultBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // If attachToParent is true, inflate hands back the parent, so root and getRoot point at
        // the parent instead of the row.
        return new ItemPharmacyResultBinding(inflater.inflate(R.layout.item_pharmacy_result, parent, attachToParent));
    }

    public View getRoot() {
        return root;
    }
}
