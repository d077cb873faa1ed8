/*
 * Declares the pharmacy-benefit endpoints that ApiClient2 turns into a proxy. The proxy uses
 * ApiConstants.PBM_BASE_URL, the Gson converter and 180-second timeouts. Every method passes its
 * credential in a header named "token" rather than Authorization. Several methods decode bare JSON
 * arrays or a boolean instead of a response wrapper. Drug lookup, pricing, pharmacy search and
 * ExpressScripts calls reuse a few request types across paths.
 */
package com.melvilia.core.api;

import com.melvilia.core.api.response.ExpressScriptsResponse;
import com.melvilia.core.api.response.OldPbmPriceResponse;
import com.melvilia.core.model.Pharmacy;
import com.melvilia.core.model.oldPBM.OldPBMDrugAttestation;
import com.melvilia.core.model.oldPBM.OldPBMDrugDetails;
import com.melvilia.core.webservice.request.DrugPriceRequestList;
import com.melvilia.core.webservice.request.GetDrugDetailsRequest;
import com.melvilia.core.webservice.request.PartialDrugNameSearchRequest;
import com.melvilia.core.webservice.request.PharmacySearchRequest;
import com.melvilia.core.webservice.request.pharmacy.oldPBM.OldPBMHomeDeliveryRequest;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface PbmApi {

    /**
     * Gson decodes the reply as a JSON array into an ArrayList of OldPBMDrugDetails, the same
     * shape as the partial-name search below.
     */
    @POST("Drugs/GetPackageSizeByLabelName")
    Call<ArrayList<OldPBMDrugDetails>> getOldPbmPackageSizes(@Header("token") String token, @Body GetDrugDetailsRequest request);

    @POST("Drugs/GetDrugByNDC")
    Call<OldPBMDrugDetails> getOldPbmDrugByNdc(@Header("token") String token, @Body GetDrugDetailsRequest request);

    /**
     * PriceMultiple and CallExpressScripts post the same DrugPriceRequestList. One decodes into
     * OldPbmPriceResponse and the other into ExpressScriptsResponse.
     */
    @POST("Drugs/PriceMultiple")
    Call<OldPbmPriceResponse> getOldPbmPriceMultiple(@Header("token") String token, @Body DrugPriceRequestList request);

    @GET("ExpressScripts/FeaturedDrugAttestation")
    Call<OldPBMDrugAttestation> getOldPbmFeaturedAttestation(@Header("token") String token);

    /**
     * The zip and coordinate searches send the same PharmacySearchRequest type, and only the path
     * tells them apart. Both decode a JSON array into an ArrayList of Pharmacy.
     */
    @POST("Provider/ProvidersByZip")
    Call<ArrayList<Pharmacy>> getPharmaciesByZip(@Header("token") String token, @Body PharmacySearchRequest request);

    @POST("Provider/ProvidersByCoords")
    Call<ArrayList<Pharmacy>> getPharmaciesByCoords(@Header("token") String token, @Body PharmacySearchRequest request);

    @POST("Drugs/CallExpressScripts")
    Call<ExpressScriptsResponse> callExpressScripts(@Header("token") String token, @Body DrugPriceRequestList request);

    @POST("Drugs/TopDrugsPartialName")
    Call<ArrayList<OldPBMDrugDetails>> searchOldPbmDrugsByName(@Header("token") String token, @Body PartialDrugNameSearchRequest partialDrugNameSearchRequest);

    /**
     * The reply is read as a bare JSON boolean. On a non-2xx response the Call's body is null, so
     * unboxing it without a check would throw.
     */
    @POST("Drugs/GetFeaturedNDC")
    Call<Boolean> isFeaturedNdc(@Header("token") String token, @Body GetDrugDetailsRequest request);

    /**
     * Home delivery decodes a list of ExpressScriptsResponse, while callExpressScripts above
     * returns a single one.
     */
    @POST("ExpressScripts/HomeDelivery")
    Call<ArrayList<ExpressScriptsResponse>> getHomeDeliveryOrders(@Header("token") String token, @Body OldPBMHomeDeliveryRequest request);
}
