/*
 * Holds one home-delivery drug offer as four plain strings with bean accessors and no validation
 * or defaults, so each getter returns null until its setter runs.
 */
package com.melvilia.core.model.pharmacy;

import com.melvilia.core.model.BaseModel;

public class CustomHomeDelivery extends BaseModel {

    /**
     * Kept as text rather than a number, so any formatting in it is exactly what the caller
     * stored.
     */
    private String discountedPrice;
    private String drugName;
    private String drugType;
    private String url;

    public String getDiscountedPrice() {
        return discountedPrice;
    }

    public String getDrugName() {
        return drugName;
    }

    public String getDrugType() {
        return drugType;
    }

    public String getUrl() {
        return url;
    }

    public void setDiscountedPrice(String discountedPrice) {
        this.discountedPrice = discountedPrice;
    }

    public void setDrugName(String drugName) {
        this.drugName = drugName;
    }

    public void setDrugType(String drugType) {
        this.drugType = drugType;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
