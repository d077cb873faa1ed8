/*
 * Wraps one drug search response: the drug's names and codes, member and group identifiers, a list
 * of per-pharmacy PharmacyResults, and home-delivery data with a flag for showing it. Every field
 * carries an explicit @SerializedName, so the JSON keys stay fixed even if fields are renamed.
 * Only hdData and pharmacyResults differ from their keys. Setters store the given references
 * directly, and getters return those same references.
 */
package com.melvilia.core.model.pharmacy;

import com.google.gson.annotations.SerializedName;
import com.melvilia.core.model.BaseModel;

import java.util.ArrayList;

public class PharmacySearchResults extends BaseModel {
    @SerializedName(value="brandName")
    private String brandName;
    @SerializedName(value="genericName")
    private String genericName;
    @SerializedName(value="genericNdc")
    private String genericNdc;
    @SerializedName(value="groupId")
    private String groupId;
    @SerializedName(value="homeDelivery")
    private HomeDelivery hdData;
    @SerializedName(value="memberId")
    private String memberId;
    @SerializedName(value="ndc")
    private String ndc;
    /**
     * Stays null when the response has no results key, so code that iterates it must handle null
     * as well as an empty list.
     */
    @SerializedName(value="results")
    private ArrayList<PharmacyResults> pharmacyResults;
    /**
     * Because this is a primitive, a missing key leaves it false; it is set independently of
     * whether hdData arrived.
     */
    @SerializedName(value="showHomeDelivery")
    private boolean showHomeDelivery;

    public String getBrandName() {
        return brandName;
    }

    public String getGenericName() {
        return genericName;
    }

    public String getGenericNdc() {
        return genericNdc;
    }

    public String getGroupId() {
        return groupId;
    }

    public HomeDelivery getHdData() {
        return hdData;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getNdc() {
        return ndc;
    }

    public ArrayList<PharmacyResults> getPharmacyResults() {
        return pharmacyResults;
    }

    public boolean isShowHomeDelivery() {
        return showHomeDelivery;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setGenericName(String genericName) {
        this.genericName = genericName;
    }

    public void setGenericNdc(String genericNdc) {
        this.genericNdc = genericNdc;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setHdData(HomeDelivery hdData) {
        this.hdData = hdData;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setNdc(String ndc) {
        this.ndc = ndc;
    }

    public void setPharmacyResults(ArrayList<PharmacyResults> pharmacyResults) {
        this.pharmacyResults = pharmacyResults;
    }

    public void setShowHomeDelivery(boolean showHomeDelivery) {
        this.showHomeDelivery = showHomeDelivery;
    }
}
