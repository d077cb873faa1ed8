/*
 * Write-only request body: all thirteen fields have setters, and mailOrder is the only one with a
 * getter. Fields never set keep their defaults of null, 0 and false. The class does not force one
 * of the two quantity styles, so both pairs can be filled at once.
 */
package com.melvilia.core.webservice.request.pharmacy;

/**
 * Body of the pharmacy search. The quantity is either pills per day and number of days, or a
 * package size (its label, such as "30 ml") and the number of packages.
 */
public class SearchPharmacyRequest {
    private int drugForm;
    private String drugName;
    private boolean eligibilityAccepted;
    private String genericAltNdc;
    private String gpiIdNumber;
    private boolean mailOrder;
    private String ndc;
    private int numberOfDays;
    /**
     * A String here, unlike the int count in MedicineCabinetRequest, so a count taken from that
     * class must be converted, e.g. 2 becomes "2".
     */
    private String numberOfPackages;
    /**
     * Carries the unit inside the label, e.g. "30 ml", whereas MedicineCabinetRequest keeps "30"
     * with unitType 2.
     */
    private String packageSize;
    private int pillsPerDay;
    private int radius;
    private String zipCode;

    public boolean isMailOrder() {
        return mailOrder;
    }

    public void setDrugForm(int drugForm) {
        this.drugForm = drugForm;
    }

    public void setDrugName(String drugName) {
        this.drugName = drugName;
    }

    public void setEligibilityAccepted(boolean eligibilityAccepted) {
        this.eligibilityAccepted = eligibilityAccepted;
    }

    public void setGenericAltNdc(String genericAltNdc) {
        this.genericAltNdc = genericAltNdc;
    }

    public void setGpiIdNumber(String gpiIdNumber) {
        this.gpiIdNumber = gpiIdNumber;
    }

    public void setMailOrder(boolean mailOrder) {
        this.mailOrder = mailOrder;
    }

    public void setNdc(String ndc) {
        this.ndc = ndc;
    }

    public void setNumberOfDays(int numberOfDays) {
        this.numberOfDays = numberOfDays;
    }

    public void setNumberOfPackages(String numberOfPackages) {
        this.numberOfPackages = numberOfPackages;
    }

    public void setPackageSize(String packageSize) {
        this.packageSize = packageSize;
    }

    public void setPillsPerDay(int pillsPerDay) {
        this.pillsPerDay = pillsPerDay;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }
}
