/*
 * Describes one pharmacy's pricing for a drug: brand and generic names and codes, two prices,
 * member and group identifiers, a print template, and nested pharmacy-benefit and provider
 * objects. It is shaped for Gson. Two fields carry @SerializedName, so the JSON keys pbm and
 * provider land in fields with different names. The other fields are matched by their own names
 * unless the Gson instance sets a naming policy.
 */
package com.melvilia.core.model.pharmacy;

import com.google.gson.annotations.SerializedName;
import com.melvilia.core.model.BaseModel;
import com.melvilia.core.model.ProviderDetails;

public class PharmacyResults extends BaseModel {
    private String brandName;
    private String brandNdc;
    private String genericName;
    private String genericNdc;
    /**
     * The numeric fields are primitives, so a JSON key that is absent leaves them at 0 rather than
     * null, and a missing price reads the same as a zero price.
     */
    private double genericPrice;
    private String groupId;
    private int id;
    private String memberId;
    /**
     * The annotation fixes the key, so renaming this Java field does not change parsing; without
     * it Gson would look for pharmacyPBM instead.
     */
    @SerializedName(value="pbm")
    private PharmacyPBM pharmacyPBM;
    private double price;
    private String printTemplate;
    @SerializedName(value="provider")
    private ProviderDetails providerDetails;

    public String getBrandName() {
        return brandName;
    }

    public String getBrandNdc() {
        return brandNdc;
    }

    public String getGenericName() {
        return genericName;
    }

    public String getGenericNdc() {
        return genericNdc;
    }

    public double getGenericPrice() {
        return genericPrice;
    }

    public String getGroupId() {
        return groupId;
    }

    public int getId() {
        return id;
    }

    public String getMemberId() {
        return memberId;
    }

    public PharmacyPBM getPharmacyPBM() {
        return pharmacyPBM;
    }

    public double getPrice() {
        return price;
    }

    public String getPrintTemplate() {
        return printTemplate;
    }

    public ProviderDetails getProviderDetails() {
        return providerDetails;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setBrandNdc(String brandNdc) {
        this.brandNdc = brandNdc;
    }

    public void setGenericName(String genericName) {
        this.genericName = genericName;
    }

    public void setGenericNdc(String genericNdc) {
        this.genericNdc = genericNdc;
    }

    public void setGenericPrice(double genericPrice) {
        this.genericPrice = genericPrice;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setPharmacyPBM(PharmacyPBM pharmacyPBM) {
        this.pharmacyPBM = pharmacyPBM;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setPrintTemplate(String printTemplate) {
        this.printTemplate = printTemplate;
    }

    public void setProviderDetails(ProviderDetails providerDetails) {
        this.providerDetails = providerDetails;
    }
}
