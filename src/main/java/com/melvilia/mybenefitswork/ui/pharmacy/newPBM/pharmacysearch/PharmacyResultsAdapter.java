/*
 * Lists pharmacy search results with facility name, address, phone, distance, and brand and
 * generic prices, and turns taps into actions. Tapping the address selects the provider, a long
 * press on it copies it to the clipboard, tapping the phone opens the dialer, and the info button
 * reports the result and its position. sortBy reorders the results list in place: it sorts by a
 * key through PharmacyResultsComparator, or reverses the list when the same key is chosen again,
 * and tracks the direction in ascending. Listeners are optional; without one, address and info
 * taps do nothing.
 */
package com.melvilia.mybenefitswork.ui.pharmacy.newPBM.pharmacysearch;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melvilia.medflix.databinding.ItemPharmacyResultBinding;

import com.google.android.material.snackbar.Snackbar;
import com.melvilia.core.model.ProviderDetails;
import com.melvilia.core.model.pharmacy.PharmacyResults;
import com.melvilia.core.utils.AppManager;
import com.melvilia.core.utils.AppUtils;
import com.melvilia.medflix.R;
import com.melvilia.mybenefitswork.helper.PharmacyResultsComparator;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

public class PharmacyResultsAdapter extends RecyclerView.Adapter<PharmacyResultsAdapter.BindingViewHolder> {

    private final AppManager appManager;
    private OnResultActionListener listener;
    /**
     * Starts empty so getItemCount returns 0 before setResults is called.
     */
    private ArrayList<PharmacyResults> results = new ArrayList<>();
    /**
     * Empty at start, so the first sortBy always sorts rather than reverses.
     */
    private String sortKey = "";
    private boolean ascending = false;
    private Context context;
    /**
     * Fetched during each bind; copyAddressToClipboard relies on that, and a long press can only
     * happen on a row that has been bound.
     */
    private ClipboardManager clipboardManager;
    private ClipData lastClipData;

    public PharmacyResultsAdapter(Context context) {
        this.context = context;
        appManager = AppManager.getInstance();
    }

    private boolean copyAddressToClipboard(PharmacyResults pharmacyResults, View view) {
        lastClipData = ClipData.newPlainText("text", pharmacyResults.getProviderDetails().getAddress());
        clipboardManager.setPrimaryClip(lastClipData);
        Snackbar snackbar = Snackbar.make(view, "Text Copied", Snackbar.LENGTH_LONG);
        snackbar.show();
        // Returning true marks the long press as handled, so the address's click listener does not
        // also fire.
        return true;
    }

    private void dialPhone(BindingViewHolder holder, View view) {
        // Dials the formatted text shown in phoneText, so an absent phone, shown as "", opens
        // nothing; ACTION_DIAL only fills in the dialer and does not place the call.
        if (holder.binding.phoneText.getText() == null || TextUtils.isEmpty(holder.binding.phoneText.getText())) {
            // Do nothing
        }else {
            Intent callIntent = new Intent(Intent.ACTION_DIAL);
            callIntent.setData(Uri.parse("tel:" + holder.binding.phoneText.getText()));
            context.startActivity(callIntent);
        }
    }

    private void onInfoClicked(int position, View view) {
        // The position comes from the last bind; sortBy calls notifyDataSetChanged, which rebinds
        // the rows, so the position follows any reordering.
        if (listener != null)
            listener.onResultInfoClick(results.get(position), position);
    }

    private void onResultClicked(PharmacyResults pharmacyResult, View view) {
        if (listener != null)
            listener.onProviderSelected(pharmacyResult.getProviderDetails());
    }

    @Override
    public BindingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        return new BindingViewHolder(ItemPharmacyResultBinding.inflate(layoutInflater, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PharmacyResultsAdapter.BindingViewHolder holder, int position) {

        // US symbols keep a dot as the decimal separator on every device locale; for example 12.5
        // becomes "12.50" and is shown as "$12.50".
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.US);
        DecimalFormat df = new DecimalFormat("0.00", symbols);
        PharmacyResults pharmacyResults = results.get(position);

        holder.binding.facilityNameText.setText(pharmacyResults.getProviderDetails().getFacilityName());

        holder.binding.addressText.setPaintFlags(holder.binding.addressText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        holder.binding.addressText.setText(pharmacyResults.getProviderDetails().getAddress());

        String formattedPhone = pharmacyResults.getProviderDetails().getPhone() != null
                ? AppUtils.formatPhoneNumber(pharmacyResults.getProviderDetails().getPhone()) : "";

        holder.binding.phoneText.setPaintFlags(holder.binding.phoneText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        holder.binding.phoneText.setText(formattedPhone);

        // The distance is concatenated without rounding or formatting, followed by a space and the
        // localized miles label.
        String rxDistance =  pharmacyResults.getProviderDetails().getDistance() + " " + context.getString(R.string.rx_miles);

        holder.binding.distanceText.setText(rxDistance);

        // The brand block is hidden when the name is null or only whitespace; a zero price shows
        // "N/A" instead of "$0.00".
        if (pharmacyResults.getBrandName() != null && !pharmacyResults.getBrandName().trim().isEmpty()) {

            holder.binding.brandLayout.setVisibility(View.VISIBLE);
            holder.binding.brandNameText.setText(pharmacyResults.getBrandName());

            if (pharmacyResults.getPrice() != 0) {
                String formattedPrice = "$" + df.format(pharmacyResults.getPrice());
                holder.binding.brandPriceText.setText(formattedPrice);
            } else {
                holder.binding.brandPriceText.setText("N/A");
            }
        }else {
            holder.binding.brandLayout.setVisibility(View.GONE);
        }

        if (pharmacyResults.getGenericName() != null && !pharmacyResults.getGenericName().trim().isEmpty()) {

            // Same rule as the brand block, using getGenericPrice: a price of 4 shows "$4.00" and
            // zero shows "N/A".
            String formattedPrice = "$" + df.format(pharmacyResults.getGenericPrice());
            holder.binding.genericNameText.setText(pharmacyResults.getGenericName());
            holder.binding.genericLayout.setVisibility(View.VISIBLE);
            if (pharmacyResults.getGenericPrice() != 0) {
                holder.binding.genericPriceText.setText(formattedPrice);
            } else {
                holder.binding.genericPriceText.setText("N/A");
            }
        }else {

            holder.binding.genericLayout.setVisibility(View.GONE);

        }

        clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

        holder.binding.addressText.setOnClickListener(view -> onResultClicked(pharmacyResults, view));

        holder.binding.addressText.setOnLongClickListener(view -> copyAddressToClipboard(pharmacyResults, view));

        holder.binding.phoneText.setOnClickListener(view -> dialPhone(holder, view));

        holder.binding.infoButton.setOnClickListener(view -> onInfoClicked(position, view));

        applyBranding(holder.binding.infoButton);
    }

    public void applyBranding(View view){
        // Only shape backgrounds (GradientDrawable) are recolored; the 4-pixel stroke and the fill
        // both take the branding color of the selected bottom-bar item, so the button appears as
        // one solid color. Other background types, and a missing branding, leave it unchanged.
        if (appManager.getBranding() != null) {
            Drawable background = view.getBackground();
            if (background instanceof GradientDrawable) {
                GradientDrawable gradientDrawable = (GradientDrawable) background;
                gradientDrawable.setStroke(4,
                        appManager.getBrandingColor(AppManager.BrandingElements.APP_BOTTOM_BAR_SELECTED_ITEM));
                gradientDrawable.setColor(
                        appManager.getBrandingColor(AppManager.BrandingElements.APP_BOTTOM_BAR_SELECTED_ITEM)
                );
            }
        }
    }

    public void setOnResultActionListener(OnResultActionListener listener) {
        this.listener = listener;
    }

    public void setResults(ArrayList<PharmacyResults> results) {
        // Keeps the caller's list rather than a copy, so sortBy reorders that same list object; it
        // does not notify, so the caller refreshes the view.
        this.results = results;
    }

    public void setSortKey(String sortKey) {
        // Presetting a key makes the next sortBy with the same key reverse the list instead of
        // sorting it, so the key must match the order the list is already in.
        this.sortKey = sortKey;
    }

    public void sortBy(String key) {
        // Repeating the current key flips the direction by reversing the list, which assumes it is
        // still ordered by that key; a new key sorts with PharmacyResultsComparator and resets to
        // ascending. For example, sortBy("Distance") after "" sorts and sets ascending to true, a
        // second call reverses it to false, and a third call reverses it back to true. Keys other
        // than these four always take the sort branch.
        if (sortKey.equals("Brand Price") && key.equals("Brand Price")) {
            ascending = !ascending;
            Collections.reverse(results);
        } else if (sortKey.equals("Generic Price") && key.equals("Generic Price")) {
            ascending = !ascending;
            Collections.reverse(results);
        } else if (sortKey.equals("Pharmacy") && key.equals("Pharmacy")) {
            ascending = !ascending;
            Collections.reverse(results);
        }else if (sortKey.equals("Distance") && key.equals("Distance")) {
            ascending = !ascending;
            Collections.reverse(results);
        } else {
            ascending = true;
            Collections.sort(results, new PharmacyResultsComparator(key));
        }

        sortKey = key;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    public boolean isAscending() {
        return ascending;
    }

    class BindingViewHolder extends RecyclerView.ViewHolder {
        private final ItemPharmacyResultBinding binding;

        public BindingViewHolder(ItemPharmacyResultBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public interface OnResultActionListener {
        void onResultInfoClick(PharmacyResults pharmacyResult, int position);

        void onProviderSelected(ProviderDetails providerDetails);
    }
}
