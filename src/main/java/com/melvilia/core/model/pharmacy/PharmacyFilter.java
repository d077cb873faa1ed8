/*
 * Pairs a filter value with a flag marking that value as disabled. The only constructor requires
 * both values, and setters can change them afterwards with no checks.
 */
package com.melvilia.core.model.pharmacy;

import com.melvilia.core.model.BaseModel;

public class PharmacyFilter extends BaseModel {

    private boolean disableFilterValue;
    private String filterValue;

    public PharmacyFilter(String filterValue, boolean disableFilterValue){
        this.filterValue = filterValue;
        this.disableFilterValue = disableFilterValue;
    }

    public String getFilterValue() {
        return filterValue;
    }

    public boolean isDisableFilterValue() {
        return disableFilterValue;
    }

    public void setDisableFilterValue(boolean disableFilterValue) {
        this.disableFilterValue = disableFilterValue;
    }

    public void setFilterValue(String filterValue) {
        this.filterValue = filterValue;
    }
}
