/*
 * Plain bean of twelve fields, each with a setter. Every field has a getter except ndc and
 * genericAltNdc, which can be written but not read back through this class. Fields never set keep
 * Java defaults: null strings, zero ints and false booleans. Unlike SearchPharmacyRequest,
 * numberOfPackages is an int here, and the unit is carried apart from packageSize.
 */
package com.melvilia.core.webservice.request.pharmacy;

/**
 * The search form as a medicine-cabinet entry keeps it (as JSON in MedicineCabinet.data).
 * packageSize is the bare size, without its unit; unitType is 1 for EA, 2 for ML, 3 for GM.
 */
public class MedicineCabinetRequest {
    private String drugName;
    private boolean eligibilityAccepted;
    private String genericAltNdc;
    private boolean mailOrder;
    private String ndc;
    private int numberOfDays;
    /**
     * An int count here, where SearchPharmacyRequest holds the number of packages as a String.
     */
    private int numberOfPackages;
    /**
     * For a 30 ml package this holds "30", and unitType holds 2.
     */
    private String packageSize;
    private int pillsPerDay;
    private int radius;
    /**
     * Stored as given and 0 until setUnitType is called; only the values 1, 2 and 3 have a meaning
     * listed above.
     */
    private int unitType;
    private String zipCode;

    public String getDrugName() {
        return drugName;
    }

    public int getNumberOfDays() {
        return numberOfDays;
    }

    public int getNumberOfPackages() {
        return numberOfPackages;
    }

    public String getPackageSize() {
        return packageSize;
    }

    public int getPillsPerDay() {
        return pillsPerDay;
    }

    public int getRadius() {
        return radius;
    }

    public int getUnitType() {
        return unitType;
    }

    public String getZipCode() {
        return zipCode;
    }

    public boolean isEligibilityAccepted() {
        return eligibilityAccepted;
    }

    public boolean isMailOrder() {
        return mailOrder;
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

    public void setMailOrder(boolean mailOrder) {
        this.mailOrder = mailOrder;
    }

    public void setNdc(String ndc) {
        this.ndc = ndc;
    }

    public void setNumberOfDays(int numberOfDays) {
        this.numberOfDays = numberOfDays;
    }

    public void setNumberOfPackages(int numberOfPackages) {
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

    public void setUnitType(int unitType) {
        this.unitType = unitType;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }
}
