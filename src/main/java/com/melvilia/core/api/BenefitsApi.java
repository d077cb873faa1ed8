/*
 * Declares the Retrofit endpoints of the member backend: sign-in and recovery, sign-up, profile
 * and settings, dependents, wallet cards, benefits, provider and dental search, notifications,
 * payment renewal and pharmacy lookups. Each method only describes a request, and a Retrofit
 * instance turns it into a Call. The Call sends nothing until it is executed or enqueued, and it
 * runs once unless cloned. Paths have no leading slash, so they resolve against that instance's
 * base URL. Most methods take the caller's token as the Authorization header, but a few sign-in,
 * recovery and sign-up calls send none.
 */
package com.melvilia.core.api;

import com.melvilia.core.api.response.AccountValidationResponse;
import com.melvilia.core.api.response.BaseResponse;
import com.melvilia.core.api.response.BenefitDetailsResponse;
import com.melvilia.core.api.response.BenefitProvidersResponse;
import com.melvilia.core.api.response.BenefitResponse;
import com.melvilia.core.api.response.BenefitSpecialtiesResponse;
import com.melvilia.core.api.response.CompassFieldValuesResponse;
import com.melvilia.core.api.response.CompassUserDetailsResponse;
import com.melvilia.core.api.response.CustomCtaUrlResponse;
import com.melvilia.core.api.response.DashboardResponse;
import com.melvilia.core.api.response.DependentListResponse;
import com.melvilia.core.api.response.DependentResponse;
import com.melvilia.core.api.response.DentalProcedureSearchResponse;
import com.melvilia.core.api.response.FavoriteProviderResponse;
import com.melvilia.core.api.response.FavoriteProvidersResponse;
import com.melvilia.core.api.response.ForgotPasswordResponse;
import com.melvilia.core.api.response.InviteDependentResponse;
import com.melvilia.core.api.response.LocationUpdateResponse;
import com.melvilia.core.api.response.LoginResponse;
import com.melvilia.core.api.response.MemberCardResponse;
import com.melvilia.core.api.response.MemberPaymentInfoResponse;
import com.melvilia.core.api.response.MembershipListResponse;
import com.melvilia.core.api.response.NominateProviderResponse;
import com.melvilia.core.api.response.NotificationUpdateResponse;
import com.melvilia.core.api.response.NotificationsResponse;
import com.melvilia.core.api.response.PasswordVerifyResponse;
import com.melvilia.core.api.response.PaymentRenewalResponse;
import com.melvilia.core.api.response.PaymentTokenResponse;
import com.melvilia.core.api.response.ProviderRatingResponse;
import com.melvilia.core.api.response.ProviderSearchResponse;
import com.melvilia.core.api.response.RegistrationResponse;
import com.melvilia.core.api.response.ResendOtpResponse;
import com.melvilia.core.api.response.ServerTimeResponse;
import com.melvilia.core.api.response.SettingsResponse;
import com.melvilia.core.api.response.StateCodesResponse;
import com.melvilia.core.api.response.TeladocTokenResponse;
import com.melvilia.core.api.response.UpdateProfileResponse;
import com.melvilia.core.api.response.WalletDeleteResponse;
import com.melvilia.core.api.response.WalletListResponse;
import com.melvilia.core.api.response.WalletReorderResponse;
import com.melvilia.core.api.response.WalletUpdateResponse;
import com.melvilia.core.api.response.pharmacy.DrugByNdcResponse;
import com.melvilia.core.api.response.pharmacy.DrugPackageSizeResponse;
import com.melvilia.core.api.response.pharmacy.FeaturedDrugAttestationResponse;
import com.melvilia.core.api.response.pharmacy.FeaturedNdcResponse;
import com.melvilia.core.api.response.pharmacy.MedicineCabinetPageResponse;
import com.melvilia.core.api.response.pharmacy.PharmacySearchResponse;
import com.melvilia.core.api.response.pharmacy.RxPriceResponse;
import com.melvilia.core.api.response.pharmacy.ShareSavingCardResponse;
import com.melvilia.core.model.AllProcedures;
import com.melvilia.core.model.Card;
import com.melvilia.core.model.CardReorder;
import com.melvilia.core.model.CompassBenefitDetails;
import com.melvilia.core.model.FAQ;
import com.melvilia.core.model.ProcedureCategory;
import com.melvilia.core.model.Settings;
import com.melvilia.core.model.pharmacy.MedicineCabinet;
import com.melvilia.core.webservice.request.AddAccountRequest;
import com.melvilia.core.webservice.request.AddDependentRequest;
import com.melvilia.core.webservice.request.ChangePasswordRequest;
import com.melvilia.core.webservice.request.CompassFieldValuesRequest;
import com.melvilia.core.webservice.request.CustomCTALinkRequest;
import com.melvilia.core.webservice.request.DashboardRequest;
import com.melvilia.core.webservice.request.DeviceRegistrationRequest;
import com.melvilia.core.webservice.request.FavoriteProviderRequest;
import com.melvilia.core.webservice.request.GetDrugDetailsRequest;
import com.melvilia.core.webservice.request.GetFavoriteProvidersRequest;
import com.melvilia.core.webservice.request.InsuranceChangePlanRequest;
import com.melvilia.core.webservice.request.InviteDependentRequest;
import com.melvilia.core.webservice.request.LocationTrackerRequest;
import com.melvilia.core.webservice.request.LoginRequest;
import com.melvilia.core.webservice.request.NominateProviderRequest;
import com.melvilia.core.webservice.request.NotificationRequest;
import com.melvilia.core.webservice.request.OTPValidationRequest;
import com.melvilia.core.webservice.request.PartialDrugNameSearchRequest;
import com.melvilia.core.webservice.request.PaymentRequest;
import com.melvilia.core.webservice.request.ProfileRequest;
import com.melvilia.core.webservice.request.ProviderSearchRequest;
import com.melvilia.core.webservice.request.RateProviderRequest;
import com.melvilia.core.webservice.request.RegistrationRequest;
import com.melvilia.core.webservice.request.ReorderRequest;
import com.melvilia.core.webservice.request.ReportBugRequest;
import com.melvilia.core.webservice.request.ResendOTPRequest;
import com.melvilia.core.webservice.request.ResetPasswordRequest;
import com.melvilia.core.webservice.request.SaveInsuranceCardFieldRequest;
import com.melvilia.core.webservice.request.SearchDentalProcedureRequest;
import com.melvilia.core.webservice.request.UpdateMemberPaymentRequest;
import com.melvilia.core.webservice.request.UpdatePasswordRequest;
import com.melvilia.core.webservice.request.UpdateSettingsRequest;
import com.melvilia.core.webservice.request.VerifyPasswordRequest;
import com.melvilia.core.webservice.request.pharmacy.SearchPharmacyRequest;
import com.melvilia.core.webservice.request.pharmacy.ShareSavingCardRequest;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Url;

public interface BenefitsApi {

    /**
     * The token string becomes the Authorization header exactly as passed, with no prefix added,
     * so the caller must include any scheme the server expects. Retrofit leaves the header out
     * when the value is null.
     */
    @POST("account/v2/addordelete")
    Call<BaseResponse> addOrDeleteAccount(@Header("Authorization") String accessToken, @Body AddAccountRequest req);

    /**
     * Like the other pre-login calls down to signupV4, except switchAccount and the password
     * change, this sends no Authorization header, so it works before a token exists.
     */
    @POST("account/validate")
    Call<AccountValidationResponse> validateAccount(@Body OTPValidationRequest req);

    /**
     * The bug report is posted with the member's token, so it is tied to the signed-in account.
     */
    @POST("member/v2/bugreport")
    Call<BaseResponse> reportBug(@Header("Authorization") String accessToken, @Body ReportBugRequest req);

    /**
     * The method is a GET with only the header, so the server time needs no request body.
     */
    @GET("member/servertime")
    Call<ServerTimeResponse> getServerTime(@Header("Authorization") String accessToken);

    /**
     * This method has no fixed path. The url argument is resolved against the base URL when it is
     * relative and used as is when it is absolute, so the caller chooses the login endpoint.
     */
    @POST
    Call<LoginResponse> login(@Url String url, @Body LoginRequest req);

    /**
     * Forgot-password, resend-OTP and reset-password need no token, because the user cannot sign
     * in at that point.
     */
    @POST("account/forgotpassword")
    Call<ForgotPasswordResponse> forgotPassword(@Body ResetPasswordRequest req);

    @POST("account/resendotp")
    Call<ResendOtpResponse> resendOtp(@Body ResendOTPRequest req);

    @POST("account/v2/resetpassword")
    Call<BaseResponse> resetPassword(@Body UpdatePasswordRequest req);

    /**
     * Changing a password needs the current token, unlike the reset above, which is
     * unauthenticated.
     */
    @POST("member/v2/changepassword")
    Call<BaseResponse> changePassword(@Header("Authorization") String accessToken, @Body ChangePasswordRequest req);

    /**
     * registerFreeBenefit, validateDependentSignup and signupV4 all post the same
     * RegistrationRequest type. Only the endpoint differs between them.
     */
    @POST("member/register/free-benefit")
    Call<RegistrationResponse> registerFreeBenefit(@Body RegistrationRequest req);

    @POST("member/dependent/signup/validate")
    Call<BaseResponse> validateDependentSignup(@Body RegistrationRequest req);

    @POST("member/v4/signup")
    Call<RegistrationResponse> signupV4(@Body RegistrationRequest req);

    /**
     * Retrofit URL-encodes the account id into {id} and rejects a null value instead of sending
     * it. The reply decodes as a LoginResponse, the same type that login returns.
     */
    @GET("account/switch/{id}")
    Call<LoginResponse> switchAccount(@Header("Authorization") String accessToken, @Path("id") String accountid);

    /**
     * The ReorderRequest body carries the new benefit order. This endpoint is separate from the
     * wallet reorder below, which posts a bare list.
     */
    @POST("member/benefits/rearrange")
    Call<BaseResponse> rearrangeBenefits(@Header("Authorization") String accessToken, @Body ReorderRequest req);

    @GET("account/membershiplist")
    Call<MembershipListResponse> getMembershipList(@Header("Authorization") String accessToken);

    /**
     * Update and delete post the same NotificationRequest type to different paths, and both decode
     * a NotificationUpdateResponse.
     */
    @POST("member/updatenotification")
    Call<NotificationUpdateResponse> updateNotification(@Header("Authorization") String accessToken, @Body NotificationRequest req);

    @POST("member/deletenotification")
    Call<NotificationUpdateResponse> deleteNotification(@Header("Authorization") String accessToken, @Body NotificationRequest req);

    /**
     * The favorites list is fetched with a POST because it needs a GetFavoriteProvidersRequest
     * body.
     */
    @POST("member/favouriteproviders")
    Call<FavoriteProvidersResponse> getFavoriteProviders(@Header("Authorization") String accessToken, @Body GetFavoriteProvidersRequest req);

    /**
     * Listing uses the v3 wallet path, while add, update, delete and reorder below use unversioned
     * paths.
     */
    @GET("account/v3/wallet/list")
    Call<WalletListResponse> getWalletList(@Header("Authorization") String accessToken);

    /**
     * The body is a raw okhttp3 RequestBody, which Retrofit sends without the converter. The
     * caller therefore builds both the content and its media type, and addWallet below works the
     * same way.
     */
    @POST("account/wallet/update")
    Call<WalletUpdateResponse> updateWallet(@Header("Authorization") String accessToken, @Body okhttp3.RequestBody body);

    @POST("account/wallet/add")
    Call<WalletUpdateResponse> addWallet(@Header("Authorization") String accessToken, @Body okhttp3.RequestBody body);

    /**
     * Deletion posts a whole Card object through the converter, not just an id.
     */
    @POST("account/wallet/delete")
    Call<WalletDeleteResponse> deleteWalletCard(@Header("Authorization") String accessToken, @Body Card req);

    /**
     * The whole list goes out as one body, so every card's position is sent in a single request.
     */
    @POST("account/wallet/reorder")
    Call<WalletReorderResponse> reorderWallet(@Header("Authorization") String accessToken, @Body List<CardReorder> req);

    /**
     * The call posts a CustomCTALinkRequest and returns the URL data in CustomCtaUrlResponse.
     */
    @POST("member/customctaurl")
    Call<CustomCtaUrlResponse> getCustomCtaUrl(@Header("Authorization") String accessToken, @Body CustomCTALinkRequest req);

    /**
     * The dashboard is fetched with a POST because it needs a DashboardRequest body.
     */
    @POST("dashboard")
    Call<DashboardResponse> getDashboard(@Header("Authorization") String accessToken, @Body DashboardRequest req);

    @POST("member/updatesettings")
    Call<SettingsResponse> updateSettings(@Header("Authorization") String accessToken, @Body UpdateSettingsRequest req);

    /**
     * Reading settings is a plain GET. Both update endpoints return the same SettingsResponse
     * type.
     */
    @GET("member/settings")
    Call<SettingsResponse> getMemberSettings(@Header("Authorization") String accessToken);

    /**
     * This call posts the Settings model itself rather than a request wrapper, unlike
     * updateSettings above.
     */
    @POST("member/updatebenefitsetting")
    Call<SettingsResponse> updateBenefitSettings(@Header("Authorization") String accessToken, @Body Settings req);

    @POST("member/v2/updateprofile")
    Call<UpdateProfileResponse> updateProfile(@Header("Authorization") String accessToken, @Body ProfileRequest req);

    /**
     * Inserting and getting compass user details both post a CompassBenefitDetails body, and only
     * the path differs.
     */
    @POST("benefits/compass/insertuserdetails")
    Call<BaseResponse> insertCompassUserDetails(@Header("Authorization") String accessToken, @Body CompassBenefitDetails req);

    @POST("benefits/compass/getuserdetails")
    Call<CompassUserDetailsResponse> getCompassUserDetails(@Header("Authorization") String accessToken, @Body CompassBenefitDetails req);

    /**
     * The field values come from a separate CompassFieldValuesRequest, not from the details model.
     */
    @POST("benefits/compass/fieldvalues")
    Call<CompassFieldValuesResponse> getCompassFieldValues(@Header("Authorization") String accessToken, @Body CompassFieldValuesRequest req);

    /**
     * The Teladoc token is fetched with the member's own Authorization token.
     */
    @GET("member/teladoctoken")
    Call<TeladocTokenResponse> getTeladocToken(@Header("Authorization") String accessToken);

    /**
     * The category and subcategory lookups both decode into ProcedureCategory, which is a model
     * type rather than a response wrapper.
     */
    @GET("providers/dental/category")
    Call<ProcedureCategory> getDentalCategories(@Header("Authorization") String accessToken);

    /**
     * The int is placed in the path as its string form, so 12 gives
     * providers/dental/subcategory/12.
     */
    @GET("providers/dental/subcategory/{categoryid}")
    Call<ProcedureCategory> getDentalSubcategories(@Header("Authorization") String accessToken, @Path("categoryid") int categoryid);

    /**
     * The procedures for a category use the v2 path and decode into the AllProcedures model.
     */
    @GET("providers/v2/dental/procedure/{categoryid}")
    Call<AllProcedures> getDentalProcedures(@Header("Authorization") String accessToken, @Path("categoryid") int categoryId);

    /**
     * Procedure search is a POST with a SearchDentalProcedureRequest body, whereas the category
     * lookups above pass only path ids.
     */
    @POST("providers/v2/dental/procedure/search")
    Call<DentalProcedureSearchResponse> searchDentalProcedures(@Header("Authorization") String accessToken, @Body SearchDentalProcedureRequest req);

    /**
     * The invite uses its own request type, InviteDependentRequest, separate from the one used to
     * add a dependent directly.
     */
    @POST("member/dependent/invite")
    Call<InviteDependentResponse> inviteDependent(@Header("Authorization") String accessToken, @Body InviteDependentRequest req);

    /**
     * Add and delete post the same AddDependentRequest type, and both return DependentResponse.
     * Only the path separates them.
     */
    @POST("member/v2/dependent")
    Call<DependentResponse> addDependent(@Header("Authorization") String accessToken, @Body AddDependentRequest req);

    @POST("member/dependent/delete")
    Call<DependentResponse> deleteDependent(@Header("Authorization") String accessToken, @Body AddDependentRequest req);

    /**
     * The dependent list is a GET with only the token.
     */
    @GET("member/v2/dependent/list")
    Call<DependentListResponse> getDependentList(@Header("Authorization") String accessToken);

    /**
     * The language code is URL-encoded into the path, so each language needs its own request.
     * getBenefitsByProvider and getNotifications take the code the same way.
     */
    @GET("member/benefits/{languagecode}")
    Call<BenefitResponse> getBenefits(@Header("Authorization") String accessToken, @Path("languagecode") String languagecode);

    @GET("member/benefitsbyprovider/{languagecode}")
    Call<BenefitResponse> getBenefitsByProvider(@Header("Authorization") String accessToken, @Path("languagecode") String languagecode);

    /**
     * The code fills the segment directly under benefits/. For example, the code ABC gives
     * benefits/ABC.
     */
    @GET("benefits/{benefitCode}")
    Call<BenefitDetailsResponse> getBenefitDetails(@Header("Authorization") String accessToken, @Path("benefitCode") String benefitCode);

    /**
     * The specialties for one benefit code come back in BenefitSpecialtiesResponse.
     */
    @GET("benefits/getspecialties/{benefitcode}")
    Call<BenefitSpecialtiesResponse> getBenefitSpecialties(@Header("Authorization") String accessToken, @Path("benefitcode") String benefitCode);

    /**
     * The benefit providers are fetched with only the token and no path or body argument.
     */
    @GET("benefits/benefitproviders")
    Call<BenefitProvidersResponse> getBenefitProviders(@Header("Authorization") String accessToken);

    /**
     * Provider search, favorite, nominate and rating each post their own request type under
     * providers/.
     */
    @POST("providers/search")
    Call<ProviderSearchResponse> searchProviders(@Header("Authorization") String accessToken, @Body ProviderSearchRequest req);

    @POST("providers/favorite")
    Call<FavoriteProviderResponse> favoriteProvider(@Header("Authorization") String accessToken, @Body FavoriteProviderRequest req);

    @POST("providers/nominate")
    Call<NominateProviderResponse> nominateProvider(@Header("Authorization") String accessToken, @Body NominateProviderRequest req);

    @POST("providers/rating")
    Call<ProviderRatingResponse> rateProvider(@Header("Authorization") String accessToken, @Body RateProviderRequest req);

    /**
     * Device registration goes through the authenticated member path, so it needs a token obtained
     * at sign-in.
     */
    @POST("member/deviceregistration")
    Call<BaseResponse> registerDevice(@Header("Authorization") String accessToken, @Body DeviceRegistrationRequest req);

    @GET("member/notifications/{languagecode}")
    Call<NotificationsResponse> getNotifications(@Header("Authorization") String accessToken, @Path("languagecode") String languagecode);

    /**
     * The state codes are fetched with only the token.
     */
    @GET("member/statecode")
    Call<StateCodesResponse> getStateCodes(@Header("Authorization") String accessToken);

    /**
     * Both ints fill the path in order. For example, availableCount 20 and pagesize 10 give
     * providers/medicine-cabinet/20/page/10.
     */
    @GET("providers/medicine-cabinet/{availableCount}/page/{pagesize}")
    Call<MedicineCabinetPageResponse> getMedicineCabinetPage(@Header("Authorization") String accessToken, @Path("availableCount") int availableCount, @Path("pagesize") int pagesize);

    /**
     * Adding an item posts a MedicineCabinet model. Removing one, below, names the item only by
     * its int id in the path.
     */
    @POST("providers/medicine-cabinet")
    Call<BaseResponse> addMedicineCabinetItem(@Header("Authorization") String accessToken, @Body MedicineCabinet req);

    /**
     * This POST and saveRxCard declare no body, so Retrofit sends an empty one. The path id is the
     * only data in the request.
     */
    @POST("providers/medicine-cabinet/{id}/remove")
    Call<BaseResponse> removeMedicineCabinetItem(@Header("Authorization") String accessToken, @Path("id") int id);

    @POST("providers/rx/savecard/{id}")
    Call<BaseResponse> saveRxCard(@Header("Authorization") String accessToken, @Path("id") String providerId);

    /**
     * The partial-name search and the package-size lookup both decode into
     * DrugPackageSizeResponse.
     */
    @POST("providers/drugs/TopDrugsPartialName")
    Call<DrugPackageSizeResponse> searchTopDrugsByPartialName(@Header("Authorization") String accessToken, @Body PartialDrugNameSearchRequest partialDrugNameSearchRequest);

    /**
     * This lookup and the next two post the same GetDrugDetailsRequest type. The path alone
     * selects which answer comes back.
     */
    @POST("providers/drugs/GetDrugByNDC")
    Call<DrugByNdcResponse> getDrugByNdc(@Header("Authorization") String accessToken, @Body GetDrugDetailsRequest request);

    @POST("providers/drugs/GetPackageSizeByLabelName")
    Call<DrugPackageSizeResponse> getPackageSizeByLabelName(@Header("Authorization") String accessToken, @Body GetDrugDetailsRequest request);

    @POST("providers/v2/drugs/GetFeaturedNDC")
    Call<FeaturedNdcResponse> getFeaturedNdc(@Header("Authorization") String accessToken, @Body GetDrugDetailsRequest request);

    /**
     * Pharmacy search uses the v2 rx path with a SearchPharmacyRequest body.
     */
    @POST("providers/v2/rx/search")
    Call<PharmacySearchResponse> searchPharmacies(@Header("Authorization") String accessToken, @Body SearchPharmacyRequest request);

    /**
     * A GET on this path reads the member card. The POST to the same path, further down, saves a
     * single card field.
     */
    @GET("member/myinsurance/member-card")
    Call<MemberCardResponse> getMemberCard(@Header("Authorization") String accessToken);

    /**
     * These payment paths start with "Member", and the path is sent exactly as written.
     */
    @POST("Member/UpdateMemberPaymentInformation")
    Call<BaseResponse> updateMemberPaymentInformation(@Header("Authorization") String accessToken, @Body UpdateMemberPaymentRequest req);

    @GET("Member/GetMemberPaymentInformation")
    Call<MemberPaymentInfoResponse> getMemberPaymentInformation(@Header("Authorization") String accessToken);

    /**
     * The provider id fills {provider_id}, and the price comes back as an RxPriceResponse.
     */
    @GET("providers/rx/price/{provider_id}")
    Call<RxPriceResponse> getRxPrice(@Header("Authorization") String accessToken, @Path("provider_id") String providerId);

    /**
     * Sharing a saving card posts a ShareSavingCardRequest and returns ShareSavingCardResponse.
     */
    @POST("providers/rx/savecard/share")
    Call<ShareSavingCardResponse> shareSavingCard(@Header("Authorization") String accessToken, @Body ShareSavingCardRequest req);

    /**
     * GET and POST share this path. The GET reads renewal data, and the POST below declares no
     * body, so Retrofit sends an empty one.
     */
    @GET("Member/MemberPaymentRenewal")
    Call<PaymentRenewalResponse> getMemberPaymentRenewal(@Header("Authorization") String accessToken);

    @POST("Member/MemberPaymentRenewal")
    Call<BaseResponse> renewMemberPayment(@Header("Authorization") String accessToken);

    /**
     * The token is requested with a PaymentRequest body. The variant below instead names an
     * existing request by id in the path.
     */
    @POST("member/MemberPaymentRenewal/token")
    Call<PaymentTokenResponse> getPaymentRenewalToken(@Header("Authorization") String accessToken, @Body PaymentRequest req);

    /**
     * Only request_id is substituted. The final segment 1 is literal and the same on every call.
     */
    @POST ("member/MemberPaymentRenewal/{request_id}/token/1")
    Call<PaymentTokenResponse> getPaymentRenewalTokenById(@Header("Authorization") String accessToken, @Path("request_id") String reqId);

    /**
     * The path mirrors the ExpressScripts attestation endpoint in PbmApi but is reached through
     * this API with the Authorization header.
     */
    @GET("providers/expressscripts/FeaturedDrugAttestation")
    Call<FeaturedDrugAttestationResponse> getFeaturedDrugAttestation(@Header("Authorization") String accessToken);

    /**
     * The location is posted as a LocationTrackerRequest and answered with LocationUpdateResponse.
     */
    @POST("benefits/member/gpslocation")
    Call<LocationUpdateResponse> sendLocation(@Header("Authorization") String accessToken, @Body LocationTrackerRequest req);

    /**
     * The path ends in the literal segment "false". The reply decodes straight into an ArrayList
     * of FAQ rather than a response wrapper.
     */
    @GET("faq/getallfaqs/false")
    Call<ArrayList<FAQ>> getAllFaqs(@Header("Authorization") String accessToken);

    @POST("member/myinsurance/member-card")
    Call<BaseResponse> saveMemberCardField(@Header("Authorization") String accessToken, @Body SaveInsuranceCardFieldRequest req);

    /**
     * The member-plan path takes an InsuranceChangePlanRequest and returns only a BaseResponse.
     */
    @POST("member/myinsurance/member-plan")
    Call<BaseResponse> changeInsurancePlan(@Header("Authorization") String accessToken, @Body InsuranceChangePlanRequest req);

    /**
     * Verifying a password needs an existing token, unlike the pre-login recovery calls.
     */
    @POST("member/v2/password/verify")
    Call<PasswordVerifyResponse> verifyPassword(@Header("Authorization") String accessToken, @Body VerifyPasswordRequest req);
}
