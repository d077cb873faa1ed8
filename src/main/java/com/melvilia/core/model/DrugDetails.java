/*
 * Holds one drug as Gson fills it, field by field through reflection, from the drug lookup
 * replies, so most fields have only getters. A few setters let code replace the name, ndc, generic
 * alternative, brand flag and eligibility flag after parsing. getESIPackagesize formats any number
 * it is given as a size label.
 */
package com.melvilia.core.model;

/**
 * One drug as the drug lookups return it. drugform and esiDrugForm are codes: 1 EA, 2 ML, 3 GM.
 */
public class DrugDetails extends BaseModel {
    private int drugform;
    private boolean drugEligibilityReq;
    private int esiDrugForm;
    /**
     * A double, unlike the String packageSize, so fractional sizes such as 0.5 survive parsing.
     */
    private double esiPackageSize;
    private String genericAltLabelName;
    private String genericAltNdc;
    private String gpiIDNumber;
    private int isBrand;
    private String labelName;
    private String ndc;
    private String packageSize;

    public int getDrugform() {
        return drugform;
    }

    public int getEsiDrugForm() {
        return esiDrugForm;
    }

    public double getEsiPackageSize() {
        return esiPackageSize;
    }

    /**
     * The size as a label: a whole number loses its ".0", so 30.0 gives "30" and 2.5 gives "2.5".
     */
    public String getESIPackagesize(double size) {
        // Reads only its argument, not esiPackageSize. Math.rint equals the value only for whole
        // numbers, which the long cast then prints without a decimal part. NaN fails the test and
        // prints "NaN", and a fraction below 0.001 prints in exponent form, so 0.0005 gives
        // "5.0E-4".
        return size == Math.rint(size) ? String.valueOf((long) size) : String.valueOf(size);
    }

    public String getGenericAltLabelName() {
        return genericAltLabelName;
    }

    public String getGenericAltNdc() {
        return genericAltNdc;
    }

    public String getGpiIDNumber() {
        return gpiIDNumber;
    }

    public int getIsBrand() {
        return isBrand;
    }

    public String getLabelName() {
        return labelName;
    }

    public String getNdc() {
        return ndc;
    }

    public String getPackageSize() {
        return packageSize;
    }

    public boolean isDrugEligibilityReq() {
        return drugEligibilityReq;
    }

    public void setDrugEligibilityReq(boolean drugEligibilityReq) {
        this.drugEligibilityReq = drugEligibilityReq;
    }

    public void setGenericAltLabelName(String genericAltLabelName) {
        this.genericAltLabelName = genericAltLabelName;
    }

    public void setGenericAltNdc(String genericAltNdc) {
        this.genericAltNdc = genericAltNdc;
    }

    public void setIsBrand(int isBrand) {
        this.isBrand = isBrand;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public void setNdc(String ndc) {
        this.ndc = ndc;
    }

    /**
     * The suggestion dropdown and the drug name field show this text.
     */
    @Override
    public String toString() {
        return labelName;
    }
}
