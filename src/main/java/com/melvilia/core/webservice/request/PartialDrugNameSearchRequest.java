/*
 * Request body with a drugName string and an int maxResults. Both are set only through setters,
 * and the class has no getters.
 */
package com.melvilia.core.webservice.request;

public class PartialDrugNameSearchRequest {
    private String drugName;
    private int maxResults;

    public void setDrugName(String drugName) {
        this.drugName = drugName;
    }

    public void setMaxResults(int maxResults) {
        this.maxResults = maxResults;
    }
}
