/*
 * Screen callbacks through which the presenter delivers drug details, package sizes, search
 * results, attestation, pharmacies, home delivery, medicine cabinets, errors and a geocoded zip
 * code, alongside the progress and context methods inherited from the base view.
 */
package app.pharmacy.search;

import com.melvilia.core.model.DrugAttestation;
import com.melvilia.core.model.DrugDetails;
import com.melvilia.core.model.DrugPackageSize;
import com.melvilia.core.model.pharmacy.CustomHomeDelivery;
import com.melvilia.core.model.pharmacy.MedicineCabinet;
import com.melvilia.core.model.pharmacy.PharmacyResults;

import java.util.ArrayList;

import app.base.BaseView;

public interface DrugSearchView extends BaseView {
	void onPreferenceUpdated(boolean success);

	void onCabinetSaved(boolean success);

	void showMedicineCabinets(ArrayList<MedicineCabinet> medicineCabinets);

	/**
	 * The presenter always passes "EA" as drugForm here.
	 */
	void showSingleUnitDetails(DrugDetails drugDetails, String drugForm);

	void showPackageSizes(DrugDetails details, ArrayList<DrugPackageSize> packageSizes, String drugForm);

	void showDrugSearchResults(ArrayList<DrugDetails> drugs);

	/**
	 * Called with false and null details for a non-featured NDC, and with true plus the fetched
	 * attestation for a featured one.
	 */
	void showAttestation(boolean isAttestationRequired, DrugAttestation drugAttestationDetails);

	void showPharmacies(ArrayList<PharmacyResults> results);

	void showHomeDelivery(ArrayList<CustomHomeDelivery> homeDelivery);

	void showError(String errorMessage);

	void showLocationUnavailable();

	void showNoHomeDelivery();

	void setZipCode(String zipCode);

}
