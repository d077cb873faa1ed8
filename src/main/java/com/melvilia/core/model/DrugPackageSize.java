/*
 * Holds one package choice, built either empty or from all five values at once. After construction
 * only ndc and genericAltNdc can change, through their setters.
 */
package com.melvilia.core.model;

/**
 * One entry of the package spinner. packagesize is the label shown, such as "30 ml".
 */
public class DrugPackageSize extends BaseModel {
    private int drugForm;
    private String genericAltNdc;
    private String gpiIdNumber;
    private String ndc;
    private String packagesize;

    /**
     * Leaves every string null and drugForm at 0.
     */
    public DrugPackageSize() {
    }

    /**
     * Parameter order differs from field order: ndc, label, generic alternative, gpiIdNumber, then
     * drugForm. Swapping two of the strings still compiles.
     */
    public DrugPackageSize(String ndc, String packagesize, String genericAltNdc, String gpiIdNumber, int drugForm) {
        this.ndc = ndc;
        this.packagesize = packagesize;
        this.genericAltNdc = genericAltNdc;
        this.gpiIdNumber = gpiIdNumber;
        this.drugForm = drugForm;
    }

    public int getDrugForm() {
        return drugForm;
    }

    public String getGenericAltNdc() {
        return genericAltNdc;
    }

    public String getGpiIdNumber() {
        return gpiIdNumber;
    }

    public String getNdc() {
        return ndc;
    }

    public String getPackagesize() {
        return packagesize;
    }

    public void setGenericAltNdc(String genericAltNdc) {
        this.genericAltNdc = genericAltNdc;
    }

    public void setNdc(String ndc) {
        this.ndc = ndc;
    }
}
