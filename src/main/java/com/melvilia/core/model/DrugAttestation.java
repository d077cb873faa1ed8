package com.melvilia.core.model;

/**
 * Texts of the express-script eligibility check: the regular ones, and the error ones shown when
 * eligibility was required and the search found nothing.
 */
public class DrugAttestation extends BaseModel {
    private String eligibilityReqErrorHeader;
    private String eligibilityReqErrorMessage;
    private String eligibilityReqHeader;
    private String eligibilityReqMessage;

    public String getEligibilityReqErrorHeader() {
        return eligibilityReqErrorHeader;
    }

    public String getEligibilityReqErrorMessage() {
        return eligibilityReqErrorMessage;
    }

    public String getEligibilityReqHeader() {
        return eligibilityReqHeader;
    }

    public String getEligibilityReqMessage() {
        return eligibilityReqMessage;
    }
}
