/*
 * Read-only model for two home-delivery offers, brand and generic, each holding a discounted price
 * and a link. There are no setters, so the fields get their values only from outside these
 * methods.
 */
package com.melvilia.core.model.pharmacy;

import com.melvilia.core.model.BaseModel;

/**
 * Home-delivery offers of a pharmacy search; either offer may be absent (null).
 */
public class HomeDelivery extends BaseModel {
    private Offer brand;
    private Offer generic;

    public Offer getBrand() {
        return brand;
    }

    public Offer getGeneric() {
        return generic;
    }

    public static class Offer extends BaseModel {
        private double discountedPrice;
        private String url;

        public double getDiscountedPrice() {
            return discountedPrice;
        }

        public String getUrl() {
            return url;
        }
    }
}
