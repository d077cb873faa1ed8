/*
 * Sorts pharmacy results by a key fixed once in the constructor. Each compare reads the provider
 * details or the price fields of both results.
 */
package com.melvilia.mybenefitswork.helper;

import com.melvilia.core.model.pharmacy.PharmacyResults;

import java.util.Comparator;

/**
 * Ascending order of pharmacy results by one of the filter keys: "Pharmacy" (facility name),
 * "Distance", "Brand Price" or "Generic Price".
 */
public class PharmacyResultsComparator implements Comparator<PharmacyResults> {

    private final String key;

    public PharmacyResultsComparator(String key) {
        this.key = key;
    }

    @Override
    public int compare(PharmacyResults first, PharmacyResults second) {
        // Any key other than the first three, including a misspelt one, sorts by generic price. A
        // null key makes the switch throw NullPointerException.
        switch (key) {
            case "Pharmacy":
                // Case-insensitive, so "apple" sorts before "Beta".
                return String.CASE_INSENSITIVE_ORDER.compare(first.getProviderDetails().getFacilityName(),
                        second.getProviderDetails().getFacilityName());
            case "Distance":
                // Double.compare orders numerically, e.g. 1.5 before 12.0, and puts NaN after
                // every other value.
                return Double.compare(first.getProviderDetails().getDistance(), second.getProviderDetails().getDistance());
            case "Brand Price":
                return Double.compare(first.getPrice(), second.getPrice());
            default:
                return Double.compare(first.getGenericPrice(), second.getGenericPrice());
        }
    }
}
