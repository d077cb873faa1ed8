/*
 * Inflates the pharmacy filter item and keeps its label and sort-arrow views in final fields,
 * looked up once at construction. Use inflate, because the constructor is private.
 */
package com.melvilia.medflix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvilia.medflix.R;

/**
 * View binding of res/layout/item_pharmacy_filter.xml, written by hand.
 */
public class ItemPharmacyFilterBinding {

    private final View root;
    public final TextView filterText;
    public final ImageView sortArrow;

    private ItemPharmacyFilterBinding(View root) {
        this.root = root;
        filterText = root.findViewById(R.id.filter_text);
        sortArrow = root.findViewById(R.id.sort_arrow);
    }

    public static ItemPharmacyFilterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, the inflated result is the parent itself, so getRoot returns
        // the parent.
        return new ItemPharmacyFilterBinding(inflater.inflate(R.layout.item_pharmacy_filter, parent, attachToParent));
    }

    public View getRoot() {
        return root;
    }
}
