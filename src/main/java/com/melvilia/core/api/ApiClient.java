/*
 * Turns each app-level request into one BenefitsApi call on a single, lazily built Retrofit
 * instance and routes the outcome into the caller's typed callback. Every public method passes its
 * token and request unchanged to its BenefitsApi method and hands the resulting Call to enqueue.
 * enqueue runs the call asynchronously and splits the result between the callback's two methods.
 * The Gson converter turns JSON reply bodies into the response classes, filling their fields by
 * name.
 */
package com.melvilia.core.api;

import android.os.Handler;
import android.os.Looper;

import com.melvilia.core.api.callback.BaseResponseCallback;
import com.melvilia.core.api.callback.DrugAttestationCallback;
import com.melvilia.core.api.callback.DrugByNdcCallback;
import com.melvilia.core.api.callback.DrugListCallback;
import com.melvilia.core.api.callback.FeaturedNdcCallback;
import com.melvilia.core.api.callback.MedicineCabinetCallback;
import com.melvilia.core.api.callback.PharmacySearchCallback;
import com.melvilia.core.model.pharmacy.MedicineCabinet;
import com.melvilia.core.webservice.request.GetDrugDetailsRequest;
import com.melvilia.core.webservice.request.PartialDrugNameSearchRequest;
import com.melvilia.core.webservice.request.pharmacy.SearchPharmacyRequest;

import java.util.function.Consumer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Client for the benefits backend at ApiConstants.BASE_URL: one method per BenefitsApi call the
 * app makes. A successful HTTP reply goes to onSuccess; an HTTP error or a network failure goes to
 * onFailure. Callbacks run on the main thread.
 */
public class ApiClient {

    private static ApiClient instance = null;
    private final BenefitsApi benefitsApi;

    private ApiClient() {
        // callbackExecutor posts Retrofit's callbacks to a Handler on the main looper, which is
        // why callbacks may touch views directly.
        Retrofit retrofit = new Retrofit.Builder()
                .client(ApiClient2.createHttpClient())
                .baseUrl(ApiConstants.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
        benefitsApi = retrofit.create(BenefitsApi.class);
    }

    public static ApiClient getInstance() {
        // Built on the first call and reused afterwards, so every caller shares one Retrofit
        // instance and its HTTP client.
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    public void getDrugByNdc(String token, GetDrugDetailsRequest request, DrugByNdcCallback callback) {
        enqueue(benefitsApi.getDrugByNdc(token, request), callback::onSuccess, callback::onFailure);
    }

    public void getDrugPackageSizes(String token, GetDrugDetailsRequest request, DrugListCallback callback) {
        enqueue(benefitsApi.getPackageSizeByLabelName(token, request), callback::onSuccess, callback::onFailure);
    }

    public void searchDrugNames(String token, PartialDrugNameSearchRequest request, DrugListCallback callback) {
        enqueue(benefitsApi.searchTopDrugsByPartialName(token, request), callback::onSuccess, callback::onFailure);
    }

    public void searchPharmacies(String token, SearchPharmacyRequest request, PharmacySearchCallback callback) {
        enqueue(benefitsApi.searchPharmacies(token, request), callback::onSuccess, callback::onFailure);
    }

    public void checkFeaturedNdc(String token, GetDrugDetailsRequest request, FeaturedNdcCallback callback) {
        enqueue(benefitsApi.getFeaturedNdc(token, request), callback::onSuccess, callback::onFailure);
    }

    public void getDrugAttestation(String token, DrugAttestationCallback callback) {
        enqueue(benefitsApi.getFeaturedDrugAttestation(token), callback::onSuccess, callback::onFailure);
    }

    /**
     * pageNumber and pageSize are passed through unchanged; this code neither checks nor adjusts
     * them.
     */
    public void getMedicineCabinets(String token, int pageNumber, int pageSize, MedicineCabinetCallback callback) {
        enqueue(benefitsApi.getMedicineCabinetPage(token, pageNumber, pageSize), callback::onSuccess, callback::onFailure);
    }

    public void saveMedicineCabinet(String token, MedicineCabinet cabinet, BaseResponseCallback callback) {
        enqueue(benefitsApi.addMedicineCabinetItem(token, cabinet), callback::onSuccess, callback::onFailure);
    }

    public void removeMedicineCabinet(String token, int id, BaseResponseCallback callback) {
        enqueue(benefitsApi.removeMedicineCabinetItem(token, id), callback::onSuccess, callback::onFailure);
    }

    /**
     * Saves the rx card of the pharmacy with the given id.
     */
    public void updateMedicineCabinet(String token, String id, BaseResponseCallback callback) {
        enqueue(benefitsApi.saveRxCard(token, id), callback::onSuccess, callback::onFailure);
    }

    /**
     * Shared by every public method. onSuccess and onFailure are the callback's method references,
     * so each call ends in exactly one of them.
     */
    private static <T> void enqueue(Call<T> call, Consumer<T> onSuccess, Consumer<Throwable> onFailure) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                // isSuccessful means a 2xx status. The body may still be null, for example on 204
                // No Content, and onSuccess then receives null.
                if (response.isSuccessful()) {
                    onSuccess.accept(response.body());
                } else {
                    // A non-2xx reply becomes an HttpException carrying the status, whose message
                    // is "HTTP 404 " followed by the status message for a 404; the error body is
                    // not converted.
                    onFailure.accept(new HttpException(response));
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                // Retrofit reports both kinds of failure here: I/O failures such as no connection
                // or a timeout, and a body the converter could not parse.
                onFailure.accept(t);
            }
        });
    }
}
