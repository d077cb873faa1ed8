/*
 * Drives a row of sort-filter chips. Tapping an enabled chip records it as selected, reports a
 * fixed English filter name and its position to the listener, and redraws every chip. Binding
 * gives the selected chip the branding secondary color and a sort arrow whose rotation follows the
 * ascending flag. Other chips get a disabled or normal background with the arrow hidden.
 * setSelectedPosition, setShowSelectedState and setAscending let the caller restore a selection
 * without a tap, but they do not redraw, so the caller must notify afterwards.
 */
package com.melvilia.mybenefitswork.ui.pharmacy.newPBM.pharmacysearch;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melvilia.medflix.databinding.ItemPharmacyFilterBinding;

import com.melvilia.core.model.pharmacy.PharmacyFilter;
import com.melvilia.core.utils.AppManager;
import com.melvilia.medflix.R;

import java.util.ArrayList;

public class PharmacyFilterAdapter extends RecyclerView.Adapter<PharmacyFilterAdapter.BindingViewHolder> {

    private ArrayList<PharmacyFilter> filters;
    private OnFilterSelectedListener listener;
    /**
     * Stays false until the first enabled chip is tapped, and nothing here sets it back, so from
     * then on the selected chip is styled by the first branch of onBindViewHolder.
     */
    private boolean filterActive = false;
    private int selectedPosition;
    /**
     * Requests an extra highlight at the end of onBindViewHolder, even while filterActive is
     * false; a tap clears it so the tap's own styling takes over.
     */
    private boolean showSelectedState;
    private boolean ascending;

    private Context context;
    private AppManager appManager;

    public PharmacyFilterAdapter(Context context) {
        this.context = context;
        appManager = AppManager.getInstance();
    }

    private void onFilterClicked(int position, View view) {

        // Taps on disabled chips change no state and are not reported.
        if (!filters.get(position).isDisableFilterValue()) {
            filterActive = true;
            showSelectedState = false;
            selectedPosition = position;
            if (listener != null)
                listener.onFilterSelected(getFilterName(filters.get(position).getFilterValue()), position);

            // Every chip is redrawn because the previous selection must lose its highlight while
            // the new one gains it.
            notifyDataSetChanged();

        }


    }

    private String getFilterName(String filterValue) {
        // Maps the localized chip label to a fixed key that matches the strings
        // PharmacyResultsAdapter.sortBy compares; any label other than the first three, including
        // an unknown one, becomes "Generic Price".
        return filterValue.equals(context.getString(R.string.rx_filter_pharmacy)) ? "Pharmacy"
                : filterValue.equals(context.getString(R.string.rx_filter_distance)) ? "Distance"
                : filterValue.equals(context.getString(R.string.rx_filter_brand_price)) ? "Brand Price" : "Generic Price";
    }

    @Override
    public PharmacyFilterAdapter.BindingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        return new PharmacyFilterAdapter.BindingViewHolder(ItemPharmacyFilterBinding.inflate(layoutInflater, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PharmacyFilterAdapter.BindingViewHolder holder, int position) {

        holder.binding.filterText.setText(filters.get(position).getFilterValue());

        if (filterActive) {

            if (selectedPosition == position) {

                if (appManager != null) {

                    if (appManager.getBranding() != null)
                        holder.binding.filterText.setBackgroundColor(appManager.getBranding().getSecondaryColor());

                    // Ascending turns a rotation of exactly 180 back to 0 and leaves any other
                    // rotation unchanged; descending always sets 180, so the arrow points the
                    // opposite way.
                    if (ascending) {
                        holder.binding.sortArrow.setVisibility(View.VISIBLE);
                        if (holder.binding.sortArrow.getRotation() == 180) {
                            holder.binding.sortArrow.setRotation(0);
                        }
                    } else {
                        holder.binding.sortArrow.setVisibility(View.VISIBLE);
                        holder.binding.sortArrow.setRotation(180);
                    }
                }

            } else {

                // Unselected chips are recolored and their arrow hidden on every bind because a
                // recycled holder may still carry an earlier selection's highlight.
                if (filters.get(position).isDisableFilterValue()) {
                    holder.binding.filterText.setBackgroundColor(context.getResources().getColor(R.color.filter_disable_color));
                } else {
                    holder.binding.filterText.setBackgroundColor(context.getResources().getColor(R.color.filter_lay));
                }

                holder.binding.sortArrow.setVisibility(View.GONE);
            }

        } else {

            if (filters.get(position).isDisableFilterValue()) {
                holder.binding.filterText.setBackgroundColor(context.getResources().getColor(R.color.filter_disable_color));
            } else {
                holder.binding.filterText.setBackgroundColor(context.getResources().getColor(R.color.filter_lay));
            }

            holder.binding.sortArrow.setVisibility(View.GONE);
        }

        // Runs after the branches above, so it overrides the normal background of the selected
        // chip; the arrow is shown only for ascending and otherwise keeps whatever the branches
        // set.
        if (showSelectedState && selectedPosition == position) {

            if (appManager.getBranding() != null)
                holder.binding.filterText.setBackgroundColor(appManager.getBranding().getSecondaryColor());

            if (ascending)
                holder.binding.sortArrow.setVisibility(View.VISIBLE);

        }

        // The position is captured at bind time; each tap calls notifyDataSetChanged, which
        // rebinds all chips, so the captured value stays current.
        holder.binding.filterText.setOnClickListener(view -> onFilterClicked(position, view));
    }

    public void setFilters(ArrayList<PharmacyFilter> pharmacyFilters) {
        this.filters = pharmacyFilters;
    }

    public void setOnFilterSelectedListener(OnFilterSelectedListener listener) {
        this.listener = listener;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getItemCount() {
        return filters.size();
    }

    class BindingViewHolder extends RecyclerView.ViewHolder {
        private ItemPharmacyFilterBinding binding;

        public BindingViewHolder(ItemPharmacyFilterBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public interface OnFilterSelectedListener {
        void onFilterSelected(String filterName, int position);
    }

    public void setShowSelectedState(boolean showSelectedState) {
        this.showSelectedState = showSelectedState;
    }

    public void setAscending(boolean ascending) {
        this.ascending = ascending;
    }
}
