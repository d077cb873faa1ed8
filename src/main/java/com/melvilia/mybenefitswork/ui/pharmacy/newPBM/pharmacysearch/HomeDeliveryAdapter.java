/*
 * Shows a list of home-delivery offers as cards with drug type, drug name and discounted price,
 * and an order button that passes the offer's URL to an OnUrlClickListener. setDeliveries must
 * supply a list before the RecyclerView asks for its size, because getItemCount reads deliveries
 * directly. setDeliveries does not notify, so the caller triggers the refresh. When app branding
 * exists, each bind colors the header and button with the primary color and picks black or white
 * text from the luminance of the secondary color.
 */
package com.melvilia.mybenefitswork.ui.pharmacy.newPBM.pharmacysearch;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.melvilia.medflix.databinding.ItemHomeDeliveryBinding;

import com.melvilia.core.model.pharmacy.CustomHomeDelivery;
import com.melvilia.core.utils.AppManager;

import java.util.ArrayList;

public class HomeDeliveryAdapter extends RecyclerView.Adapter<HomeDeliveryAdapter.BindingViewHolder> {

    private final AppManager appManager;
    private ArrayList<CustomHomeDelivery> deliveries;
    private OnUrlClickListener listener;

    public HomeDeliveryAdapter(AppManager appManager, Context context) {
        this.appManager = appManager;
    }

    /**
     * Only the URL is forwarded; with no listener registered the tap is ignored.
     */
    private void onDeliveryClicked(CustomHomeDelivery delivery, View view) {
        if (listener != null)
            listener.onUrlSelected(delivery.getUrl());
    }

    @Override
    public HomeDeliveryAdapter.BindingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        return new BindingViewHolder(ItemHomeDeliveryBinding.inflate(layoutInflater, parent, false));
    }

    @Override
    public void onBindViewHolder(HomeDeliveryAdapter.BindingViewHolder holder, int position) {

        String contrastColor;

        if (appManager.getBranding() != null) {

            // Dark secondary colors get white text and light ones black text; for example pure
            // black has luminance 0 and yields "#FFFFFF", while pure white has luminance 1 and
            // yields "#000000".
            if (isDarkColor(appManager.getBranding().getSecondaryColor())) {
                contrastColor = "#FFFFFF";
            }else {
                contrastColor = "#000000";
            }

            holder.binding.headerLayout.setBackgroundColor(appManager.getBranding().getPrimaryColor());
            holder.binding.discountedPriceText.setTextColor(appManager.getBranding().getSecondaryColor());

            holder.binding.orderButton.setBackgroundColor(appManager.getBranding().getPrimaryColor());
            holder.binding.drugTypeText.setTextColor(Color.parseColor(contrastColor));
            holder.binding.orderButton.setTextColor(Color.parseColor(contrastColor));

        }



        CustomHomeDelivery delivery = deliveries.get(position);

        holder.binding.drugTypeText.setText(delivery.getDrugType());
        holder.binding.drugNameText.setText(delivery.getDrugName());
        holder.binding.discountedPriceText.setText(delivery.getDiscountedPrice());
        // The delivery is captured on each bind, so a recycled holder's button forwards the offer
        // it currently shows.
        holder.binding.orderButton.setOnClickListener(view -> onDeliveryClicked(delivery, view));
    }

    public boolean isDarkColor(int color) {
        // calculateLuminance returns a value from 0 to 1, so 0.5 splits the range; a color at
        // exactly 0.5 counts as light.
        return ColorUtils.calculateLuminance(color) < 0.5;
    }

    public void setDeliveries(ArrayList<CustomHomeDelivery> homeDeliveryResults) {
        // Keeps the caller's list itself, so later changes to that list appear after the next
        // notify.
        this.deliveries = homeDeliveryResults;
    }

    public void setOnUrlClickListener(OnUrlClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return deliveries.size();
    }

    class BindingViewHolder extends RecyclerView.ViewHolder {
        private final ItemHomeDeliveryBinding binding;

        public BindingViewHolder(ItemHomeDeliveryBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public interface OnUrlClickListener {
        void onUrlSelected(String url);
    }
}
