/*
 * Drives a drug search screen: it checks form input, turns a device location into a zip code, and
 * makes the drug, pharmacy, attestation and medicine cabinet calls through the shared API client,
 * passing each result to the view. Most calls show progress first and hide it in a callback; the
 * drug name search shows none, and a featured attestation check keeps progress up across two
 * calls. A pharmacy search stores its response in a field that the home delivery and result
 * helpers read, so those helpers must run only after that response has been set. Numeric drug
 * forms map to unit codes that choose which view method receives the drug details.
 */
package app.pharmacy.search;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.text.TextUtils;
import android.widget.EditText;

import com.melvilia.core.MyBenefitsApplication;
import com.melvilia.core.api.ApiClient;
import com.melvilia.core.api.callback.PharmacySearchCallback;
import com.melvilia.core.api.callback.DrugAttestationCallback;
import com.melvilia.core.api.callback.DrugByNdcCallback;
import com.melvilia.core.api.callback.DrugListCallback;
import com.melvilia.core.api.callback.FeaturedNdcCallback;
import com.melvilia.core.api.callback.BaseResponseCallback;
import com.melvilia.core.api.callback.MedicineCabinetCallback;
import com.melvilia.core.api.response.BaseResponse;
import com.melvilia.core.api.response.pharmacy.DrugByNdcResponse;
import com.melvilia.core.api.response.pharmacy.DrugPackageSizeResponse;
import com.melvilia.core.api.response.pharmacy.FeaturedDrugAttestationResponse;
import com.melvilia.core.api.response.pharmacy.FeaturedNdcResponse;
import com.melvilia.core.api.response.pharmacy.MedicineCabinetPageResponse;
import com.melvilia.core.api.response.pharmacy.PharmacySearchResponse;
import com.melvilia.core.model.DrugAttestation;
import com.melvilia.core.model.DrugDetails;
import com.melvilia.core.model.DrugPackageSize;
import com.melvilia.core.model.pharmacy.CustomHomeDelivery;
import com.melvilia.core.model.pharmacy.HomeDelivery;
import com.melvilia.core.model.pharmacy.MedicineCabinet;
import com.melvilia.core.model.pharmacy.PharmacyResults;
import com.melvilia.core.webservice.request.GetDrugDetailsRequest;
import com.melvilia.core.webservice.request.PartialDrugNameSearchRequest;
import com.melvilia.core.webservice.request.pharmacy.SearchPharmacyRequest;
import com.melvilia.medflix.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DrugSearchPresenter {
	private DrugSearchView view;
	/**
	 * Latest pharmacy search response, set in the pharmacy search success callback and read by the
	 * home delivery and result helpers, which dereference it without a null check.
	 */
	private PharmacySearchResponse drugResponse;
	/**
	 * Home delivery data from the latest search that had some; a later search without delivery
	 * data leaves the earlier value in place.
	 */
	private HomeDelivery homeDelivery;

	public DrugSearchPresenter(DrugSearchView view) {
		this.view = view;
	}

	/**
	 * True when the field has any text; otherwise the field gets focus and the mandatory drug name
	 * error.
	 */
	public boolean validateDrugName(EditText drug) {
		if (!TextUtils.isEmpty(drug.getText()))
			return true;

		drug.requestFocus();
		drug.setError(view.getContext().getResources().getString(R.string.drug_name_mandatory));
		return false;
	}

	/**
	 * Rejects empty text and the exact text "0", so "0" fails while "7" passes; on failure the
	 * field gets focus and an error.
	 */
	public boolean validateDays(EditText days) {
		if (!TextUtils.isEmpty(days.getText()) && !days.getText().toString().equals("0"))
			return true;

		days.requestFocus();
		days.setError(view.getContext().getResources().getString(R.string.no_of_days_mandatory));
		return false;
	}

	/**
	 * Same rule as the days check: empty text or exactly "0" focuses the field and shows the
	 * packages error.
	 */
	public boolean validatePackages(EditText packages) {
		if (!TextUtils.isEmpty(packages.getText()) && !packages.getText().toString().equals("0"))
			return true;
		packages.requestFocus();
		packages.setError(view.getContext().getResources().getString(R.string.no_of_packages_mandatory));
		return false;
	}

	/**
	 * Same empty-or-"0" rule, with the pill time hint shown as the error.
	 */
	public boolean validatePillTime(EditText pills) {
		if (!TextUtils.isEmpty(pills.getText()) && !pills.getText().toString().equals("0"))
			return true;
		pills.requestFocus();
		pills.setError(view.getContext().getResources().getString(R.string.rx_search_pill_time_hint));
		return false;
	}

	/**
	 * Search type 1 skips the zip check entirely. Otherwise the zip must be exactly five
	 * characters: "12345" passes, while "1234" or empty text focuses the field and shows the same
	 * zip error in both cases.
	 */
	public boolean validateZip(int search_type, EditText zip) {
		if (search_type == 1)
			return true;

		if (!TextUtils.isEmpty(zip.getText())) {
			if (zip.getText().length() == 5)
				return true;
			zip.requestFocus();
			zip.setError(view.getContext().getResources().getString(R.string.zip_code_mandatory));
		} else {
			zip.requestFocus();
			zip.setError(view.getContext().getResources().getString(R.string.zip_code_mandatory));
		}
		return false;
	}

	/**
	 * Asks the geocoder for up to 10 addresses at the location's coordinates. A null location
	 * shows the unavailable message instead; an IOException from the geocoder is printed and hides
	 * progress.
	 */
	public void lookupZipFromLocation(Location location, Geocoder geocoder) {
		if (location != null) {

			double latitude = location.getLatitude();
			double longitude = location.getLongitude();
			List<Address> list;
			try {
				list = geocoder.getFromLocation(latitude, longitude, 10);
				// Use the first address that has both a locality and a postal code; with no
				// geocoder service the list is null and the zip stays unchanged
				if (list != null) {
					for (Address address : list) {
						if (address.getLocality() != null && address.getPostalCode() != null) {
							view.setZipCode(address.getPostalCode());
							break;
						}

					}
				}

			} catch (IOException e) {
				e.printStackTrace();
				view.hideProgress();
			}

		} else {
			view.showLocationUnavailable();
		}
	}

	/**
	 * The given name is sent as the NDC. On success, unit form "EA" shows single unit details,
	 * while "GM" and "ML" show a one-entry package size list. A numeric form outside 1 to 3 maps
	 * to an empty code, so nothing is shown beyond hiding progress.
	 */
	public void loadDrugDetails(String token, String drugName) {
		view.showProgress();
		final GetDrugDetailsRequest request = new GetDrugDetailsRequest();
		request.setNdc(drugName);
		ApiClient.getInstance().getDrugByNdc(token, request, new DrugByNdcCallback() {
			@Override
			public void onFailure(Throwable t) {
				view.hideProgress();
				view.showError(t.getMessage());
			}

			@Override
			public void onSuccess(DrugByNdcResponse response) {
				view.hideProgress();
				if (response != null) {
					DrugDetails details = response.getDrugDetails();
					String drugForm = drugFormCode(details.getDrugform());
					if (drugForm.equals("EA")) {
						view.showSingleUnitDetails(details, "EA");
					} else if (drugForm.equals("GM")) {
						view.showPackageSizes(details, buildPackageSizes(details, "GM"), "GM");
					} else if (drugForm.equals("ML")) {
						view.showPackageSizes(details, buildPackageSizes(details, "ML"), "ML");
					}
				}
			}

			// The label is the package size plus a unit suffix chosen from the form, e.g. size 30
			// with "ML" gives "30 ml" and with "GM" gives "30 g".
			private ArrayList<DrugPackageSize> buildPackageSizes(DrugDetails details, String drugForm) {
				ArrayList<DrugPackageSize> packages = new ArrayList<>();
				String unit = "ml";
				if (drugForm.equals("GM")) {
					unit = "g";
				}
				String packageSize = details.getPackageSize() + " " + unit;
				DrugPackageSize size = new DrugPackageSize(details.getNdc(), packageSize, details.getGenericAltNdc(), details.getGpiIDNumber(),
						details.getEsiDrugForm());
				packages.add(size);
				return packages;
			}
		});
	}

	/**
	 * Looks drugs up by name, and each drug's ESI drug form decides how the result is shown.
	 */
	public void loadEsiDrugDetails(String token, String drugName) {
		// Collects the package sizes of all returned drugs for this request
		final ArrayList<DrugPackageSize> packages = new ArrayList<>();
		view.showProgress();
		final GetDrugDetailsRequest request = new GetDrugDetailsRequest();
		request.setDrugName(drugName);
		ApiClient.getInstance().getDrugPackageSizes(token, request, new DrugListCallback() {
			@Override
			public void onFailure(Throwable t) {
				view.hideProgress();
				view.showError(t.getMessage());
			}

			@Override
			public void onSuccess(DrugPackageSizeResponse response) {
				view.hideProgress();
				if (response != null) {
					ArrayList<DrugDetails> drugDetails = response.getDrugs();
					if (drugDetails != null) {
						// Walks the drugs in order. The first "EA" drug stops the loop and shows
						// the first drug's details with unit "EA". Each "GM" or "ML" drug adds its
						// size to the shared list, and only the last drug, when it is GM or ML,
						// shows that list; three ML drugs give one view call with three sizes,
						// paired with the third drug's details.
						for (int k = 0; k < drugDetails.size(); k++) {
							DrugDetails details = drugDetails.get(k);
							String drugForm = drugFormCode(details.getEsiDrugForm());

							if (drugForm.equals("EA")) {
								view.showSingleUnitDetails(drugDetails.get(0), "EA");
								break;
							} else if (drugForm.equals("GM")) {
								ArrayList<DrugPackageSize> packageSize = buildEsiPackageSizes(details, "GM");
								if (k == drugDetails.size() - 1)
									view.showPackageSizes(details, packageSize, "GM");
							} else if (drugForm.equals("ML")) {
								ArrayList<DrugPackageSize> packageSize = buildEsiPackageSizes(details, "ML");
								if (k == drugDetails.size() - 1)
									view.showPackageSizes(details, packageSize, "ML");
							}
						}
					}
				}
			}

			// Adds one size to the list shared by this request and returns the whole list, not
			// just the new entry. The label is the ESI package size followed by "g" or "ml".
			private ArrayList<DrugPackageSize> buildEsiPackageSizes(DrugDetails details, String drugForm) {
				String unit = "ml";
				if (drugForm.equals("GM")) {
					unit = "g";
				}

				String packageSize = details.getESIPackagesize(details.getEsiPackageSize()) + " " + unit;
				DrugPackageSize size = new DrugPackageSize(details.getNdc(), packageSize, details.getGenericAltNdc(),
						details.getGpiIDNumber(), details.getEsiDrugForm());
				packages.add(size);
				return packages;
			}
		});
	}

	/**
	 * Asks for at most 50 drugs whose names match the partial text; the success callback hands the
	 * drug list straight to the view.
	 */
	public void searchDrugNames(String token, String drugName) {
		PartialDrugNameSearchRequest request = new PartialDrugNameSearchRequest();
		request.setDrugName(drugName);
		request.setMaxResults(50);
		ApiClient.getInstance().searchDrugNames(token, request, new DrugListCallback() {

			@Override
			public void onFailure(Throwable t) {
				view.showError(t.getMessage());

			}

			@Override
			public void onSuccess(DrugPackageSizeResponse response) {
				view.showDrugSearchResults(response.getDrugs());

			}
		});
	}

	/**
	 * The response is stored before any helper runs, since the helpers read it. The home delivery
	 * branch runs only for a non-mail-order request with homeDelivery true: delivery data builds
	 * the options, and no data shows the no home delivery message. Every non-null response ends by
	 * showing pharmacy results.
	 */
	public void searchPharmacies(String token, final SearchPharmacyRequest request, boolean homeDelivery,
			String drugName, String generic_name) {
		view.showProgress();
		ApiClient.getInstance().searchPharmacies(token, request, new PharmacySearchCallback() {
			@Override
			public void onFailure(Throwable t) {
				view.hideProgress();
				view.showError(t.getMessage());
			}

			@Override
			public void onSuccess(PharmacySearchResponse response) {
				drugResponse = response;
				if (drugResponse != null) {
					if (!request.isMailOrder() && homeDelivery)
						if (response.getPharmacyData().getHdData() != null) {
							DrugSearchPresenter.this.homeDelivery = response.getPharmacyData().getHdData();
							buildHomeDeliveryOptions(DrugSearchPresenter.this.homeDelivery);
						} else {
							checkHomeDelivery(null, null, false);
							loadPharmacyResults();
						}
					else
						loadPharmacyResults();
				}
			}
		});
	}

	/**
	 * The given name is sent as the NDC. A featured NDC keeps progress showing and fetches the
	 * attestation; a non-featured one hides progress and reports false with no details.
	 */
	public void checkDrugAttestation(final String token, String drugName) {
		final GetDrugDetailsRequest request = new GetDrugDetailsRequest();
		request.setNdc(drugName);
		view.showProgress();
		ApiClient.getInstance().checkFeaturedNdc(token, request, new FeaturedNdcCallback() {
			@Override
			public void onFailure(Throwable t) {
				view.hideProgress();
				view.showError(t.getMessage());
			}

			@Override
			public void onSuccess(FeaturedNdcResponse response) {
				boolean value = response.isFeatured();
				if (value)
					fetchAttestation(token, value);
				else {
					view.hideProgress();
					view.showAttestation(value, null);
				}
			}
		});
	}

	/**
	 * Shows the requested page of cabinets only when the response reports success; an unsuccessful
	 * response just hides progress.
	 */
	public void loadMedicineCabinets(String token, int pageNumber, int pageSize) {
		view.showProgress();
		ApiClient.getInstance().getMedicineCabinets(token, pageNumber, pageSize, new MedicineCabinetCallback() {

			@Override
			public void onFailure(Throwable t) {
				view.hideProgress();
				view.showError(t.getMessage());
			}

			@Override
			public void onSuccess(MedicineCabinetPageResponse response) {
				view.hideProgress();
				if (response.isSuccess()) {
					ArrayList<MedicineCabinet> medicineCabinets = response.getMedicineCabinets();
					view.showMedicineCabinets(medicineCabinets);
				}

			}
		});
	}

	/**
	 * The view hears of the save only on success, and is then always passed true.
	 */
	public void saveMedicineCabinet(String token, MedicineCabinet cabinet) {
		view.showProgress();
		ApiClient.getInstance().saveMedicineCabinet(token, cabinet, new BaseResponseCallback() {

			@Override
			public void onSuccess(BaseResponse response) {
				view.hideProgress();
				if (response.isSuccess())
					view.onCabinetSaved(response.isSuccess());
			}

			@Override
			public void onFailure(Throwable t) {
				view.hideProgress();
				view.showError(t.getMessage());
			}
		});
	}

	/**
	 * Updates the cabinet entry for the given package size id. As with saving, the view is told
	 * only on success, with true.
	 */
	public void updateCabinet(String token, String packageSizeId) {
		view.showProgress();
		ApiClient.getInstance().updateMedicineCabinet(token, packageSizeId, new BaseResponseCallback() {

			@Override
			public void onSuccess(BaseResponse response) {
				view.hideProgress();
				if (response.isSuccess())
					view.onPreferenceUpdated(response.isSuccess());
			}

			@Override
			public void onFailure(Throwable t) {
				view.hideProgress();
				view.showError(t.getMessage());
			}
		});
	}

	/**
	 * value is always true here, since checkDrugAttestation only calls this for featured NDCs. A
	 * failure hides progress and shows the error.
	 */
	private void fetchAttestation(String token, final boolean value) {
		ApiClient.getInstance().getDrugAttestation(token, new DrugAttestationCallback() {

			@Override
			public void onSuccess(FeaturedDrugAttestationResponse response) {
				view.hideProgress();
				if (response != null) {
					DrugAttestation details = response.getAttestation();
					view.showAttestation(value, details);
				}
			}

			@Override
			public void onFailure(Throwable t) {
				view.hideProgress();
				view.showError(t.getMessage());
			}
		});
	}

	// Maps the numeric drug form to its unit code; unknown forms give an empty string
	private String drugFormCode(int drugForm) {
		String form = "";
		// For example 2 gives "ML", while 7 falls through every case and gives "".
		switch (drugForm) {
		case 1:
			form = "EA";
			break;
		case 2:
			form = "ML";
			break;
		case 3:
			form = "GM";
			break;
		}
		return form;
	}

	/**
	 * Builds up to two options, brand first, then generic, each added only when its price data is
	 * non-null. Names come from the stored search response, and each price gets a "$" prefix, so a
	 * discounted price of 9.99 reads "$9.99".
	 */
	private void buildHomeDeliveryOptions(HomeDelivery homeDelivery) {
		final ArrayList<CustomHomeDelivery> deliveryList = new ArrayList<>();
		CustomHomeDelivery deliveryOption;
		if (homeDelivery.getBrand() != null) {
			deliveryOption = new CustomHomeDelivery();
			deliveryOption.setDrugType(view.getContext().getString(R.string.btn_brand));
			deliveryOption.setDrugName(drugResponse.getPharmacyData().getBrandName());
			deliveryOption.setDiscountedPrice("$" + homeDelivery.getBrand().getDiscountedPrice());
			deliveryOption.setUrl(homeDelivery.getBrand().getUrl());
			deliveryList.add(deliveryOption);
		}
		if (homeDelivery.getGeneric() != null) {
			deliveryOption = new CustomHomeDelivery();
			deliveryOption.setDrugType(view.getContext().getString(R.string.btn_generic));
			deliveryOption.setDrugName(drugResponse.getPharmacyData().getGenericName());
			deliveryOption.setDiscountedPrice("$" + homeDelivery.getGeneric().getDiscountedPrice());
			deliveryOption.setUrl(homeDelivery.getGeneric().getUrl());
			deliveryList.add(deliveryOption);
		}
		displayHomeDelivery(deliveryList);
	}

	/**
	 * Both branches show pharmacy results and log the availability event, "YES" when at least one
	 * option exists and "NO" otherwise; the empty case also shows the no home delivery message.
	 */
	private void displayHomeDelivery(ArrayList<CustomHomeDelivery> deliveryList) {
		if (!deliveryList.isEmpty()) {
			view.showHomeDelivery(deliveryList);
			loadPharmacyResults();
			MyBenefitsApplication.getInstance().logEvent("Express_Scripts", "YES", "home_delivery_available");
		} else {
			view.hideProgress();
			view.showNoHomeDelivery();
			loadPharmacyResults();
			MyBenefitsApplication.getInstance().logEvent("Express_Scripts", "NO", "home_delivery_available");

		}
	}

	/**
	 * Counts as available only when both brand and generic are non-null; any other input shows no
	 * home delivery. In both cases pharmacy results are loaded and the availability event is
	 * logged.
	 */
	private void checkHomeDelivery(String brand, String generic, boolean isHomeDelivery) {
		if (brand != null && generic != null) {
			loadPharmacyResults();
			MyBenefitsApplication.getInstance().logEvent("Express_Scripts", "YES", "home_delivery_available");
		} else {
			view.hideProgress();
			view.showNoHomeDelivery();
			loadPharmacyResults();
			MyBenefitsApplication.getInstance().logEvent("Express_Scripts", "NO", "home_delivery_available");
		}
	}

	/**
	 * A null result list from the search is shown as an empty list; a non-null list is shown after
	 * missing drug data has been filled in.
	 */
	private void loadPharmacyResults() {
		view.hideProgress();
		ArrayList<PharmacyResults> results = new ArrayList<>();

		if (drugResponse.getPharmacyData().getPharmacyResults() != null) {
			results = drugResponse.getPharmacyData().getPharmacyResults();
			results = applyDrugDefaults(results);
		}
		view.showPharmacies(results);
	}

	// Fills in the searched drug's names and NDCs on results that lack them
	private ArrayList<PharmacyResults> applyDrugDefaults(ArrayList<PharmacyResults> result) {
		String generic_name = drugResponse.getPharmacyData().getGenericName();
		String brand_name = drugResponse.getPharmacyData().getBrandName();
		String brand_ndc = drugResponse.getPharmacyData().getNdc();
		String generic_ndc = drugResponse.getPharmacyData().getGenericNdc();

		for (int k = 0; k < result.size(); k++) {
			if (result.get(k).getGenericName() == null) {
				result.get(k).setBrandName(brand_name);
				result.get(k).setGenericName(generic_name);
				result.get(k).setBrandNdc(brand_ndc);
				result.get(k).setGenericNdc(generic_ndc);
			}
		}
		return result;
	}

}
