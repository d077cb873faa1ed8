/*
 * Inflates the home-delivery item layout and looks up its five child views once, in the
 * constructor, keeping them in public final fields so callers skip repeated lookups. inflate is
 * the only way to build one, because the constructor is private.
 */
package com.melvilia.medflix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.melvilia.medflix.R;

/**
 * View binding of res/layout/item_home_delivery.xml, written by hand.
 */
public class ItemHomeDeliveryBinding {

    private final View root;
    public final View headerLayout;
    public final TextView drugTypeText;
    public final TextView drugNameText;
    public final TextView discountedPriceText;
    public final Button orderButton;

    private ItemHomeDeliveryBinding(View root) {
        this.root = root;
        // findViewById returns null when the layout has no view with that id, and the field then
        // stays null.
        headerLayout = root.findViewById(R.id.header_layout);
        drugTypeText = root.findViewById(R.id.drug_type_text);
        drugNameText = root.findViewById(R.id.drug_name_text);
        discountedPriceText = root.findViewById(R.id.discounted_price_text);
        orderButton = root.findViewById(R.id.order_button);
    }

    public static ItemHomeDeliveryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true, inflate returns the parent rather than the item, so root
        // and getRoot refer to the parent.
        return new ItemHomeDeliveryBinding(inflater.inflate(R.layout.item_home_delivery, parent, attachToParent));
    }

    public View getRoot() {
        return root;
    }
}
