package com.melvilia.core.webservice.request;

/**
 * Body of the drug lookups: by NDC, or by label name for the package sizes.
 */
public class GetDrugDetailsRequest {
    private String drugName;
    private String ndc;

    public void setDrugName(String drugName) {
        this.drugName = drugName;
    }

    public void setNdc(String ndc) {
        this.ndc = ndc;
    }
}
