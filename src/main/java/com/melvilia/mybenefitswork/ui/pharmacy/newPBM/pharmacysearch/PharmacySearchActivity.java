/*
 * Prices a prescription at nearby pharmacies. The user picks a drug from remote autocomplete
 * suggestions, gives a quantity either as pills per day and days or as a package size and count,
 * and chooses a zip code and a radius. Text typed into the drug field makes DrugDetailsAdapter's
 * filter call presenter.searchDrugNames, and suggestions arrive in showDrugSearchResults. Picking
 * one runs selectDrug, and the loaded details arrive in showSingleUnitDetails or showPackageSizes,
 * which decide which form layout is visible; validation, request building and analytics all branch
 * on that visibility. A search goes through checkAttestationThenSearch, an optional eligibility
 * dialog in showAttestation, then executeSearch, with results in showPharmacies, while saved
 * medicine cabinet entries are stored as MedicineCabinetRequest JSON and replayed by
 * restoreFromRequest.
 */
package com.melvilia.mybenefitswork.ui.pharmacy.newPBM.pharmacysearch;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.client.mobile.databinding.ActivityPharmacySearchBinding;
import app.client.mobile.ui.base.BaseActivity;
import app.pharmacy.search.DrugSearchPresenter;
import app.pharmacy.search.DrugSearchView;
import app.pharmacy.search.PackageSizeAdapter;
import app.client.mobile.ui.pharmacy.search.cabinet.MedicineCabinetDialogFragment;

import com.google.gson.Gson;
import com.melvilia.core.MyBenefitsApplication;
import com.melvilia.core.model.DrugAttestation;
import com.melvilia.core.model.DrugDetails;
import com.melvilia.core.model.DrugPackageSize;
import com.melvilia.core.model.ProviderDetails;
import com.melvilia.core.model.pharmacy.CustomHomeDelivery;
import com.melvilia.core.model.pharmacy.MedicineCabinet;
import com.melvilia.core.model.pharmacy.PharmacyFilter;
import com.melvilia.core.model.pharmacy.PharmacyResults;
import com.melvilia.core.utils.AppManager;
import com.melvilia.core.utils.AppUtils;
import com.melvilia.core.utils.Logger;
import com.melvilia.core.utils.TransitionUtils;
import com.melvilia.core.webservice.request.pharmacy.MedicineCabinetRequest;
import com.melvilia.core.webservice.request.pharmacy.SearchPharmacyRequest;
import com.melvilia.medflix.R;
import com.melvilia.mybenefitswork.dialog.DrugEligibilityDialogFragment;
import com.melvilia.mybenefitswork.dialog.InputDialogFragment;
import com.melvilia.mybenefitswork.dialog.MessageDialogFragment;
import com.melvilia.mybenefitswork.location.LocationHelper;
import com.melvilia.mybenefitswork.ui.pharmacy.newPBM.savingcard.SavingCardActivity;
import com.melvilia.mybenefitswork.ui.providersearch.search.SearchOptionDialogFragment;

import java.util.ArrayList;

/**
 * Acts as the DrugSearchView for its own DrugSearchPresenter, so the overridden show and on
 * methods below receive the presenter's results and are where the asynchronous steps resume.
 */
public class PharmacySearchActivity extends BaseActivity implements DrugSearchView
{

    private ActivityPharmacySearchBinding binding;
    private DrugSearchPresenter presenter;

    private AppManager appManager;
    /**
     * True in mail-order mode and false at start. It is sent in both request types, decides
     * whether checkAttestationThenSearch asks for an attestation, and decides whether
     * showPharmacies shows eligibility or hides it.
     */
    private boolean mailOrderSelected;
    private DrugDetailsAdapter adapter;
    private ArrayAdapter<String> radiusAdapter;

    /**
     * Label of the drug last passed to selectDrug. Search requests, analytics and
     * onSaveMedicineClick's check against the typed text all use it.
     */
    private String drugName;
    /**
     * Set from a suggestion pick or a restored cabinet entry, and replaced by the loaded details'
     * NDC in showPackageSizes. The attestation check and express-script single-unit details read
     * it.
     */
    private String ndc;
    /**
     * Spinner label such as "25 " plus the miles string. The requests get the number back by
     * removing " " plus that string, and only the radius spinner's selection listener assigns it.
     */
    private String radius;
    /**
     * Non-null only while a cabinet entry is being replayed. Every details load that arrives while
     * it is set calls restoreFromRequest, and a suggestion picked by hand clears it.
     */
    private MedicineCabinetRequest medicineCabinetRequest;
    /**
     * Set only when the user confirms the eligibility dialog; updateEligibilityUi writes no
     * messages while it is null.
     */
    private DrugAttestation attestation;
    /**
     * Read from the "isExpressScript" intent extra, defaulting to false. It selects the ESI
     * details load, the attestation path, the express hint and where the saved package size comes
     * from.
     */
    private boolean expressScript;
    /**
     * 1 takes the zip from the current location and 2 from typed digits; it starts at 2 and is
     * passed to validateZip.
     */
    private int searchType = 2;
    /**
     * Unit string from the last details load; buildMedicineCabinetRequest maps "ML" to 2, "GM" to
     * 3 and anything else to 1.
     */
    private String unitType;
    private Geocoder geocoder;
    private String brandColor;
    /**
     * Latest suggestions. DrugDetailsAdapter holds this same list, so a clicked position indexes
     * it directly.
     */
    ArrayList<DrugDetails> drugList = new ArrayList<>();
    private PharmacyResultsAdapter resultsAdapter;
    private HomeDeliveryAdapter homeDeliveryAdapter;
    private ArrayList<CustomHomeDelivery> homeDeliveryOptions;
    private LocationHelper locationHelper;
    /**
     * Last non-null fix from LocationHelper; it stays null until one arrives and is what the
     * current-location zip lookup receives.
     */
    private Location location = null;
    /**
     * Details of the chosen drug, with label names and brand flag overwritten from the suggestion.
     * Search and save both require it to be set.
     */
    private DrugDetails drugDetails;
    /**
     * Set when a result's info is tapped, then handed to SavingCardActivity in onPreferenceUpdated
     * together with distance.
     */
    private String pharmacyId;
    private ArrayList<PharmacyResults> pharmacyResults;
    private String genericAltNdc;
    /**
     * Package options behind packageSpinner. It is an empty list in single-unit mode, so
     * restoreFromRequest skips the package selection there.
     */
    private ArrayList<DrugPackageSize> packageSizes = new ArrayList<>();
    /**
     * In package mode this is the spinner's choice. In single-unit mode showSingleUnitDetails
     * fills it with a package holding only the drug's NDCs.
     */
    private DrugPackageSize selectedPackage;
    private PharmacyFilterAdapter filterAdapter;
    private int isBrand;
    /**
     * Last flag passed to showAttestation; updateEligibilityUi shows the attestation container
     * only when it is true.
     */
    private boolean hasAttestation;
    private String genericAltLabelName = "";
    /**
     * Mirrors resultsAdapter.isAscending() after every sort so the filter adapter can show the
     * same direction.
     */
    boolean resultsFiltered = false;
    private String distance;
    /**
     * Result of the eligibility dialog. It is sent with searches, saved into cabinet entries and
     * read back by restoreFromRequest.
     */
    private boolean eligibilityAccepted;
    /**
     * The pending selection of a restored cabinet entry's drug, until its suggestion arrives.
     */
    private Runnable cabinetRestore;
    /**
     * Prefills the name field and, on submit, serializes the current form into a
     * MedicineCabinetRequest JSON string that is saved through the presenter. The saved outcome
     * arrives in onCabinetSaved, and a cancel only closes the dialog.
     */
    private void showSavingMedicineDialog() {
        String fieldValue = drugName;
        // The package size is appended only in package mode; drug "X" with size "100 ml" prefills
        // "X 100 ml".
        if (binding.form.packageLayout.getVisibility() == View.VISIBLE) {
            fieldValue = drugName + " " + selectedPackage.getPackagesize();
        }

        final InputDialogFragment dialogFragment = InputDialogFragment.newInstance("Text", getString(R.string.rx_dialog_saving_medicine_title),
                getString(R.string.rx_dialog_saving_medicine_content),
                getString(R.string.rx_dialog_saving_medicine_field_title), fieldValue, "");

        dialogFragment.show(getSupportFragmentManager(), "rxSavingMedicineDialog");
        dialogFragment.setListener(new InputDialogFragment.Listener() {
                              @Override
                              public void onCancel() {
                                  hideKeyboard();
                                  clearAllFocus();
                                  dialogFragment.dismiss();
                              }

                              @Override
                              public void onSubmit(String searchName) {
                                  Gson gson = new Gson();
                                  MedicineCabinet medicineCabinet = new MedicineCabinet();
                                  medicineCabinet.setName(searchName);
                                  // This JSON is what onCheckPrices in showMedicineCabinets later
                                  // parses back into medicineCabinetRequest.
                                  medicineCabinet.setData(gson.toJson(buildMedicineCabinetRequest()));
                                  medicineCabinet.setPlatform(2);
                                  presenter.saveMedicineCabinet(getUserSession().getToken(), medicineCabinet);
                                  hideKeyboard();
                                  clearAllFocus();
                                  dialogFragment.dismiss();
                              }
                          }
        );
    }

    /**
     * Both options clear the zip first, so a previous zip never survives a change of search type.
     */
    private void showSearchOptions() {
        hideKeyboard();
        final SearchOptionDialogFragment dialog = SearchOptionDialogFragment.newInstance("searchOption", buildSearchTypeOptions());
        dialog.show(getSupportFragmentManager(), "searchOption");
        dialog.setListener(new SearchOptionDialogFragment.Listener() {
            @Override
            public void onOptionSelected(int type) {
                searchType = type;
                binding.form.zipInput.setText("");
                switch (type) {
                    case 1:
                        // Touch focus is turned off so the field cannot be typed into, and the
                        // presenter derives the zip from the last known location; the value comes
                        // back through setZipCode.
                        binding.form.zipInput.clearFocus();
                        binding.form.zipInput.setFocusableInTouchMode(false);
                        presenter.lookupZipFromLocation(location, geocoder);
                        break;
                    case 2:
                        // Typed mode makes the field a numeric, touch-focusable input and opens
                        // the keyboard on it.
                        binding.form.zipInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                        binding.form.zipInput.setFocusableInTouchMode(true);
                        showKeyboard(binding.form.zipInput);
                        break;
                }
            }

            @Override
            public void onTextEntered(String selectedItemText) {
            }
        });
    }

    /**
     * Puts a saved entry back into the form once its drug details have loaded, then searches. It
     * runs no form validation, so the saved values go straight into the request.
     */
    private void restoreFromRequest() {
        mailOrderSelected = medicineCabinetRequest.isMailOrder();
        eligibilityAccepted = medicineCabinetRequest.isEligibilityAccepted();
        // Uses the same toggle calls as selectMailOrderMode and selectRetailMode, so the toggles
        // match the restored mode.
        if (mailOrderSelected) {
            setToggleUnselected(binding.form.mailOrderButton, false);
            setToggleSelected(binding.form.retailButton, true);
        } else {
            setToggleUnselected(binding.form.retailButton, true);
            setToggleSelected(binding.form.mailOrderButton, false);
        }
        if (!packageSizes.isEmpty()) {
            String unit = "ml";
            // Unit type 3 is shown with "g" and any other value with "ml"; a saved package size
            // 30 with unit type 3 is looked up as "30 g".
            if (medicineCabinetRequest.getUnitType() == 3) {
                unit = "g";
            }
            String packageSize = medicineCabinetRequest.getPackageSize() + " " + unit;
            // findPackageSizeIndex returns 0 when no label matches, so an unmatched saved size
            // selects the first package.
            binding.form.packageSpinner.setSelection(findPackageSizeIndex(packageSizes, packageSize));
            // Assigned directly as well so the search below does not depend on the spinner's
            // selection callback.
            selectedPackage = packageSizes.get(findPackageSizeIndex(packageSizes, packageSize));
        }
        binding.form.pillsInput.setText(String.valueOf(medicineCabinetRequest.getPillsPerDay()));
        binding.form.daysInput.setText(String.valueOf(medicineCabinetRequest.getNumberOfDays()));
        binding.form.packagesInput.setText(String.valueOf(medicineCabinetRequest.getNumberOfPackages()));
        binding.form.zipInput.setText(medicineCabinetRequest.getZipCode());

        // The label must match a buildDistanceOptions entry exactly: a saved radius of 25 gives
        // "25 " plus the miles string, position 3.
        String radiusLabel = medicineCabinetRequest.getRadius() + " " + getString(R.string.rx_miles);
        binding.form.radiusSpinner.setSelection(radiusAdapter.getPosition(radiusLabel));

        // The restored search also goes through the attestation step.
        runSearch();
    }

    /**
     * The visible layout, set by the last details load, decides which set of fields is validated.
     */
    private boolean isFormValid() {
        if (binding.form.packageLayout.getVisibility() == View.VISIBLE) {
            return isPackageFormValid();
        } else {
            return isDaysSupplyFormValid();
        }

    }

    private boolean isDaysSupplyFormValid() {
        // The non-short-circuit & makes every validator run, so each invalid field shows its own
        // error even after an earlier one fails.
        boolean isFormValid = presenter.validateDrugName(binding.form.drugNameInput);
        isFormValid = (presenter.validatePillTime(binding.form.pillsInput) & isFormValid);
        isFormValid = (presenter.validateDays(binding.form.daysInput) & isFormValid);
        isFormValid = (presenter.validateZip(searchType, binding.form.zipInput) & isFormValid);
        return isFormValid;
    }

    private boolean isPackageFormValid() {

            // Same pattern as isDaysSupplyFormValid, checking the package count instead of pills
            // and days.
            boolean isFormValid = presenter.validateDrugName(binding.form.drugNameInput);
            isFormValid = (presenter.validatePackages(binding.form.packagesInput) & isFormValid);
            isFormValid = (presenter.validateZip(searchType, binding.form.zipInput) & isFormValid);

        return isFormValid;

    }

    /**
     * Express-script retail searches wait for the presenter's attestation answer, which arrives in
     * showAttestation and calls executeSearch from there. Mail order clears the drug's eligibility
     * requirement and searches at once, and non-express searches skip the check entirely.
     */
    private void checkAttestationThenSearch() {
        if (expressScript) {
            if (!mailOrderSelected) {
                presenter.checkDrugAttestation(getUserSession().getToken(), ndc);
            } else {
                drugDetails.setDrugEligibilityReq(false);
                executeSearch();
            }
        } else {
            executeSearch();
        }
    }

    /**
     * Drops focus from every text field so a spinner or dialog can take over without a field
     * keeping the keyboard.
     */
    private void clearAllFocus() {
        binding.form.drugNameInput.clearFocus();
        binding.form.zipInput.clearFocus();
        binding.form.daysInput.clearFocus();
        binding.form.pillsInput.clearFocus();
        binding.form.daySupplyInput.clearFocus();
        binding.form.packagesInput.clearFocus();
    }

    /**
     * The order is fixed as pharmacy, distance, brand price, generic price, so indices 2 and 3 are
     * what showPharmacies passes to setSelectedPosition. A price filter gets true exactly when its
     * name is empty.
     */
    private ArrayList<PharmacyFilter> buildFilters(String genericName, String brandName) {
        ArrayList<PharmacyFilter> filters = new ArrayList<>();
        filters.add(new PharmacyFilter(getString(R.string.rx_filter_pharmacy), false));
        filters.add(new PharmacyFilter(getString(R.string.rx_filter_distance), false));

        if (!brandName.isEmpty()) {
            filters.add(new PharmacyFilter(getString(R.string.rx_filter_brand_price), false));
        } else {
            filters.add(new PharmacyFilter(getString(R.string.rx_filter_brand_price), true));
        }

        if (!genericName.isEmpty()) {
            filters.add(new PharmacyFilter(getString(R.string.rx_filter_generic_price), false));
        } else {
            filters.add(new PharmacyFilter(getString(R.string.rx_filter_generic_price), true));
        }


        return filters;
    }

    /**
     * Compares whole labels with equals, so "30 ml" matches only "30 ml". With ["10 ml", "30 ml"]
     * and "30 ml" it returns 1; a duplicate label returns its last index, and no match or an empty
     * list returns 0.
     */
    public static int findPackageSizeIndex(ArrayList<DrugPackageSize> arrayList, String fieldValue) {
        int index = 0;
        for (int i = 0; i < arrayList.size(); i++) {
            if (arrayList.get(i).getPackagesize().equals(fieldValue)) {
                index = i;
            }
        }
        return index;
    }

    /**
     * Logs each search field as its own "PrescriptionPriceSearch" event, choosing the quantity
     * fields by the visible layout, then logs a closing "update_search" event.
     */
    private void trackSearchUpdate() {

        MyBenefitsApplication.getInstance().logEvent("PrescriptionPriceSearch", drugName, "drug_name");
        MyBenefitsApplication.getInstance().logEvent("PrescriptionPriceSearch", binding.form.zipInput.getText().toString(), "zip_code ");
        MyBenefitsApplication.getInstance().logEvent("PrescriptionPriceSearch", binding.form.radiusSpinner.getSelectedItem().toString(), "radius");
        if (binding.form.daysSupplyLayout.getVisibility() == View.VISIBLE) {
            MyBenefitsApplication.getInstance().logEvent("PrescriptionPriceSearch", binding.form.pillsInput.getText().toString(), "pills_per_day");
            MyBenefitsApplication.getInstance().logEvent("PrescriptionPriceSearch", binding.form.daysInput.getText().toString(), "number_of_days");
        } else if (binding.form.packageLayout.getVisibility() == View.VISIBLE) {
            MyBenefitsApplication.getInstance().logEvent("PrescriptionPriceSearch", selectedPackage.getPackagesize(), "size");
            MyBenefitsApplication.getInstance().logEvent("PrescriptionPriceSearch", binding.form.packagesInput.getText().toString(), "number_of_packages");
            MyBenefitsApplication.getInstance().logEvent("PrescriptionPriceSearch", binding.form.daySupplyInput.getText().toString(), "day_supply");
        }
        MyBenefitsApplication.getInstance().logEvent("PrescriptionPriceSearch", "search", "update_search");
    }

    /**
     * The radius spinner's listener builds a fresh copy of this list and indexes it by position,
     * so its order must stay the adapter's order.
     */
    private ArrayList<String> buildDistanceOptions() {
        ArrayList<String> distanceOptions = new ArrayList<>();
        distanceOptions.add("5 " + getString(R.string.rx_miles));
        distanceOptions.add("10 " + getString(R.string.rx_miles));
        distanceOptions.add("20 " + getString(R.string.rx_miles));
        distanceOptions.add("25 " + getString(R.string.rx_miles));
        distanceOptions.add("50 " + getString(R.string.rx_miles));
        distanceOptions.add("100 " + getString(R.string.rx_miles));

        return distanceOptions;
    }

    private ArrayList<String> buildSearchTypeOptions() {
        ArrayList<String> searchTypeOptions = new ArrayList<>();
        searchTypeOptions.add(getString(R.string.current_location));
        searchTypeOptions.add(getString(R.string.pro_zipcode));
        return searchTypeOptions;
    }

    /**
     * Wires every form listener and the three lists: results, home delivery and sort filters. The
     * toggle, button and header colours are painted only when branding is present.
     */
    private void setupViews() {


        if (appManager != null && appManager.getBranding() != null) {

            // The style set by setToggleUnselected marks the active mode, so retail starts active,
            // matching mailOrderSelected being false.
            setToggleUnselected(binding.form.retailButton,true);
            setToggleSelected(binding.form.mailOrderButton,false);

            applyBrandColor(binding.form.checkPricesButton,appManager.getBranding().getSecondaryColor());
            applyBrandColor(binding.form.saveMedicineButton,getResources().getColor(R.color.saving_medicine_bg));

            binding.form.headerBar.setBackgroundColor(brandingManager.getBrandingColor(AppManager.BrandingElements.APP_TOP_BAR));
        }

        setupLocation();
        adapter = new DrugDetailsAdapter(this, android.R.layout.simple_list_item_1);
        binding.form.drugNameInput.setAdapter(adapter);
        binding.form.drugNameInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A suggestion picked by hand drops any pending cabinet replay, so a late
                // suggestion list or details load cannot overwrite the user's choice.
                medicineCabinetRequest = null;
                cabinetRestore = null;
                selectDrug(drugList.get(position));
                ndc = drugList.get(position).getNdc();
                genericAltNdc = drugList.get(position).getGenericAltNdc();
                isBrand = drugList.get(position).getIsBrand();
            }
        });

        // A tap on the zip field opens the search type dialog rather than editing the field
        // directly.
        binding.form.zipInput.setOnClickListener(v -> onZipFieldClick(v));

        binding.form.zipInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Turning touch focus off again after focus leaves makes the next tap a click,
                // which reopens the search type dialog.
                if (!hasFocus) {
                    binding.form.zipInput.setFocusableInTouchMode(false);
                }
            }
        });
        radiusAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, buildDistanceOptions());
        radiusAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.form.radiusSpinner.setAdapter(radiusAdapter);


        // Closes the keyboard and clears field focus before opening the dropdown. Returning false
        // leaves the touch to the spinner's own handling as well.
        binding.form.radiusSpinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View v, final MotionEvent event) {
                hideKeyboard();
                clearAllFocus();
                binding.form.radiusSpinner.performClick();
                return false;
            }
        });

        binding.form.radiusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                radius = buildDistanceOptions().get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        binding.form.packageSpinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View v, final MotionEvent event) {
                hideKeyboard();
                clearAllFocus();
                binding.form.packageSpinner.performClick();
                return false;
            }
        });

        if (expressScript)
            binding.form.expressScriptHint.setVisibility(View.VISIBLE);

        binding.form.retailModeButton.setOnClickListener(v -> selectRetailMode(v));
        binding.form.mailOrderModeButton.setOnClickListener(v -> selectMailOrderMode(v));


        binding.form.packageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                // Positions match packageSizes because showPackageSizes builds the spinner adapter
                // from that same list.
                selectedPackage = packageSizes.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        binding.resultsSection.resultsList.setLayoutManager(new LinearLayoutManager(this));
        resultsAdapter = new PharmacyResultsAdapter(this);
        resultsAdapter.setResults(new ArrayList<>());
        binding.resultsSection.resultsList.setAdapter(resultsAdapter);

        resultsAdapter.setOnResultActionListener(new PharmacyResultsAdapter.OnResultActionListener() {
            @Override
            public void onResultInfoClick(PharmacyResults pharmacyResult, int position) {
                // The presenter's answer arrives in onPreferenceUpdated, which opens the saving
                // card using these two values.
                pharmacyId = String.valueOf(pharmacyResult.getId());
                distance = String.valueOf(pharmacyResult.getProviderDetails().distance);
                presenter.updateCabinet(getUserSession().getToken(), pharmacyId);
            }

            @Override
            public void onProviderSelected(ProviderDetails providerDetails) {
                try {
                    // The map intent is limited to one maps package, so when no activity can
                    // handle it startActivity throws and the error is only logged.
                    String navigationUri = AppUtils.buildAddressNavigationUri(providerDetails);

                    Intent navigation = new Intent(Intent.ACTION_VIEW, Uri.parse(navigationUri));
                    navigation.setPackage(getString(R.string.google_maps_package_name));
                    startActivity(navigation);
                    MyBenefitsApplication.getInstance().logEvent("Search", String.format("Pharmacy_Directions_%s", providerDetails.getProviderName()), "pharmacy_locate");

                } catch (Exception e) {
                    Logger.error("Error", e.getMessage());
                }
            }
        });


        binding.filterSection.homeDeliverySection.homeDeliveryList.setLayoutManager(new LinearLayoutManager(this));
        homeDeliveryAdapter = new HomeDeliveryAdapter(appManager, this);
        homeDeliveryAdapter.setDeliveries(new ArrayList<>());
        binding.filterSection.homeDeliverySection.homeDeliveryList.setAdapter(homeDeliveryAdapter);
        homeDeliveryAdapter.setOnUrlClickListener(url -> openHomeDelivery(url));

        GridLayoutManager gridLayoutManager
                = new GridLayoutManager(getApplicationContext(), 2);
        binding.filterSection.filterList.setLayoutManager(gridLayoutManager);
        filterAdapter = new PharmacyFilterAdapter(this);
        filterAdapter.setFilters(new ArrayList<>());
        // Tapping a filter sorts the results, then copies the adapter's resulting direction back
        // to the filter so its indicator matches.
        filterAdapter.setOnFilterSelectedListener(new PharmacyFilterAdapter.OnFilterSelectedListener() {
            @Override
            public void onFilterSelected(String filterType, int position) {
                resultsAdapter.sortBy(filterType);
                resultsFiltered = resultsAdapter.isAscending();
                filterAdapter.setAscending(resultsFiltered);
            }
        });
        binding.filterSection.filterList.setAdapter(filterAdapter);
        binding.filterSection.filterList.addItemDecoration(new RecyclerDividerDecoration(PharmacySearchActivity.this, RecyclerDividerDecoration.HORIZONTAL));

        binding.medicineCabinetButton.setOnClickListener(v -> openMedicineCabinet(v));
        binding.form.checkPricesButton.setOnClickListener(v -> onCheckPricesClick(v));
        binding.form.saveMedicineButton.setOnClickListener(v -> onSaveMedicineClick(v));
    }

    /**
     * Location is requested once, during setup; a null fix never replaces an earlier one.
     */
    private void setupLocation() {
        locationHelper = new LocationHelper(this, new LocationHelper.Callback() {
            @Override
            public void onLocationReceived(Location receivedLocation) {
                if (receivedLocation != null) {
                    location = receivedLocation;
                }
            }

            @Override
            public boolean onLocationUnavailable() {
                return false;
            }

        });
        locationHelper.requestLocation();
    }

    private void onZipFieldClick(View view) {
        showSearchOptions();
    }

    /**
     * Retail gets the active style and mail order the inactive one; no search runs until prices
     * are checked again.
     */
    private void selectRetailMode(View view) {
        mailOrderSelected = false;
        setToggleUnselected(binding.form.retailButton, true);
        setToggleSelected(binding.form.mailOrderButton, false);
    }

    private void selectMailOrderMode(View view) {
        mailOrderSelected = true;
        setToggleUnselected(binding.form.mailOrderButton, false);
        setToggleSelected(binding.form.retailButton, true);
    }

    private void openHomeDelivery(String url) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
        browserIntent.setData(Uri.parse(url));
        startActivity(browserIntent);
        MyBenefitsApplication.getInstance().logEvent("Express_Scripts", "order_now", "home_delivery");
    }


    /**
     * Cabinets arrive in showMedicineCabinets, which shows the list or an empty-cabinet message.
     */
    private void openMedicineCabinet(View view) {
        hideKeyboard();
        presenter.loadMedicineCabinets(getUserSession().getToken(), 0, 10);
        MyBenefitsApplication.getInstance().logEvent("Medicine_Cabinet", "view", "my_medicine_cabinet");

    }

    /**
     * The presenter's validators mark each invalid field; only a fully valid form reaches the drug
     * details check.
     */
    private void onCheckPricesClick(View view) {
        hideKeyboard();
        if(isFormValid()) {
            // A typed name with no chosen suggestion, or a drug whose details did not load, has
            // no details to search with.
            if (drugDetails == null) {
                binding.form.drugNameInput.requestFocus();
                binding.form.drugNameInput.setError(getString(R.string.rx_valid_drug_name));
                return;
            }
            runSearch();
        }
    }

    /**
     * Saving needs the field text to equal the selected drug's label exactly. Selecting "X 10mg"
     * and then editing the text to "X" shows the drug name error instead of the dialog.
     */
    private void onSaveMedicineClick(View view) {
        if(isFormValid()) {
            String formDrugName = binding.form.drugNameInput.getText().toString();
            if(drugName.isEmpty() || !drugName.equals(formDrugName)) {
                binding.form.drugNameInput.requestFocus();
                binding.form.drugNameInput.setError(getString(R.string.rx_valid_drug_name));
            } else {
                 showSavingMedicineDialog();
            }
        }
    }

    /**
     * Shared start for the button and restoreFromRequest.
     */
    private void runSearch() {
        hideKeyboard();
        checkAttestationThenSearch();
    }


    /**
     * Logs the search, then passes both label names along with the request; the results arrive in
     * showPharmacies.
     */
    private void executeSearch() {
        trackSearchUpdate();
        // drugDetails comes from showSingleUnitDetails or showPackageSizes; onCheckPricesClick
        // runs no search before a drug's details have loaded.
        presenter.searchPharmacies(getUserSession().getToken(), buildSearchPharmacyRequest(), expressScript, drugDetails.getLabelName(), drugDetails.getGenericAltLabelName());
    }


    /**
     * Captures the form for the cabinet. The package size is stored without its unit, for example
     * "30 ml" becomes "30", and restoreFromRequest adds " g" or " ml" back from the unit type. The
     * int parses rely on the form having passed isFormValid.
     */
    private MedicineCabinetRequest buildMedicineCabinetRequest() {


        MedicineCabinetRequest result = new MedicineCabinetRequest();

        result.setDrugName(drugDetails.getLabelName());
        result.setNdc(drugDetails.getNdc());
        result.setGenericAltNdc(drugDetails.getGenericAltNdc());
        if (binding.form.packageLayout.getVisibility() == View.VISIBLE) {
            // Express scripts save the spinner's chosen size; otherwise the details' own package
            // size is saved.
            if (expressScript) {
                result.setPackageSize(stripUnit(selectedPackage.getPackagesize()));
            } else {
                result.setPackageSize(stripUnit(drugDetails.getPackageSize()));
            }

            result.setNumberOfPackages(Integer.parseInt(binding.form.packagesInput.getText().toString()));
        } else {
            result.setPillsPerDay(Integer.parseInt(binding.form.pillsInput.getText().toString()));
            result.setNumberOfDays(Integer.parseInt(binding.form.daysInput.getText().toString()));
        }
        // A null unit leaves the request's unit type unset, and unitType is null until the first
        // details load.
        if (unitType != null) {

            if (unitType.equals("ML")) {
                result.setUnitType(2);
            } else if (unitType.equals("GM")) {
                result.setUnitType(3);
            } else {
                result.setUnitType(1);
            }
        }


        result.setZipCode(binding.form.zipInput.getText().toString());
        // Turns the spinner label back into a number, so "25 " plus the miles string gives 25.
        result.setRadius(Integer.parseInt(radius.replace( " " + getString(R.string.rx_miles), "")));
        result.setMailOrder(mailOrderSelected);
        result.setEligibilityAccepted(eligibilityAccepted);
        return result;


    }

    /**
     * Package mode takes the NDCs, GPI and form from the chosen package and sends the size with
     * its unit plus the package count as text. Days-supply mode takes them from drugDetails and
     * sends pills and days as ints.
     */
    private SearchPharmacyRequest buildSearchPharmacyRequest() {
        SearchPharmacyRequest searchPharmacyRequest = new SearchPharmacyRequest();
        if (binding.form.packageLayout.getVisibility() == View.VISIBLE) {
            searchPharmacyRequest.setNdc(selectedPackage.getNdc());
            searchPharmacyRequest.setGenericAltNdc(selectedPackage.getGenericAltNdc());
            searchPharmacyRequest.setPackageSize(selectedPackage.getPackagesize());
            searchPharmacyRequest.setNumberOfPackages(binding.form.packagesInput.getText().toString());
            searchPharmacyRequest.setGpiIdNumber(selectedPackage.getGpiIdNumber());
            searchPharmacyRequest.setDrugForm(selectedPackage.getDrugForm());
        } else {
            searchPharmacyRequest.setNdc(drugDetails.getNdc());
            searchPharmacyRequest.setGenericAltNdc(drugDetails.getGenericAltNdc());
            searchPharmacyRequest.setNumberOfDays(Integer.parseInt(binding.form.daysInput.getText().toString()));
            searchPharmacyRequest.setPillsPerDay(Integer.parseInt(binding.form.pillsInput.getText().toString()));
            searchPharmacyRequest.setGpiIdNumber(drugDetails.getGpiIDNumber());
            searchPharmacyRequest.setDrugForm(drugDetails.getEsiDrugForm());
        }
        searchPharmacyRequest.setDrugName(drugName);
        searchPharmacyRequest.setZipCode(binding.form.zipInput.getText().toString());
        searchPharmacyRequest.setRadius(Integer.parseInt(radius.replace( " " + getString(R.string.rx_miles), "")));
        searchPharmacyRequest.setMailOrder(mailOrderSelected);
        searchPharmacyRequest.setEligibilityAccepted(eligibilityAccepted);
        return searchPharmacyRequest;
    }


    /**
     * Drops a " g" or " ml" suffix, checking " g" first: "30 ml" gives "30" and "5 g" gives "5".
     * A string with neither unit gives "".
     */
    private String stripUnit(String packageSize) {
        String result = "";
        if (packageSize.contains(" g")) {
            result = packageSize.replace(" g", "");
        } else if (packageSize.contains("ml")) {
            result = packageSize.replace(" ml", "");
        }
        return result;
    }

    /**
     * Shows the attestation area only after an attestation was offered, and writes messages only
     * once one was confirmed. When eligibility is required and there are no results, it switches
     * to the error background and error header, falling back to the not-available string.
     */
    private void updateEligibilityUi(ArrayList<PharmacyResults> pharmacyResults) {
        boolean eligibilityRequired = drugDetails.isDrugEligibilityReq();
        if (hasAttestation) {
            binding.filterSection.attestationSection.attestationContainer.setVisibility(View.VISIBLE);
            if (attestation != null) {
                if (eligibilityRequired) {
                    if (pharmacyResults.isEmpty()) {
                        binding.filterSection.attestationSection.attestationBackground.setBackgroundColor(getResources().getColor(R.color.color_2));
                        if (attestation.getEligibilityReqErrorHeader() != null) {
                            binding.filterSection.attestationSection.attestationHeader.setText(attestation.getEligibilityReqErrorHeader());
                        } else {
                            binding.filterSection.attestationSection.attestationHeader.setText(getString(R.string.drug_attest_not_available));
                        }
                        binding.filterSection.attestationSection.attestationMessage.setText(attestation.getEligibilityReqErrorMessage());
                    } else {
                        showEligibilityMessage();
                    }
                } else {
                    showEligibilityMessage();
                }
            }
        } else {
            binding.filterSection.attestationSection.attestationContainer.setVisibility(View.GONE);
        }
    }

    private void showEligibilityMessage() {
        binding.filterSection.attestationSection.attestationHeader.setText(attestation.getEligibilityReqHeader());
        binding.filterSection.attestationSection.attestationMessage.setText(attestation.getEligibilityReqMessage());
    }

    /**
     * Receives a zip from the presenter; the current-location branch of showSearchOptions asks for
     * one.
     */
    @Override
    public void setZipCode(String zipCode) {
        binding.form.zipInput.setText(zipCode);
    }

    /**
     * The status argument is not read. The saving card gets the pharmacy id and distance from the
     * last info tap, plus the current mode and express flag.
     */
    @Override
    public void onPreferenceUpdated(boolean status) {
        Intent intent = new Intent(PharmacySearchActivity.this, SavingCardActivity.class);
        intent.putExtra("rxCardID", pharmacyId);
        intent.putExtra("rxPetEnabled", mailOrderSelected);
        intent.putExtra("isExpressScript", expressScript);
        intent.putExtra("rxPharmacyDistance", distance);
        startActivity(intent, TransitionUtils.getTransitionBundle(PharmacySearchActivity.this));
        MyBenefitsApplication.getInstance().logEvent("Savings_Card", "view", "view_savings_card");
    }

    /**
     * Non-empty lists open the cabinet dialog, and an empty list shows the empty-cabinet message
     * instead.
     */
    @Override
    public void showMedicineCabinets(ArrayList<MedicineCabinet> list) {
        if (!list.isEmpty()) {
            final MedicineCabinetDialogFragment medicineCabinetDialog = MedicineCabinetDialogFragment.newInstance(list);
            medicineCabinetDialog.show(getSupportFragmentManager(), "DialogTag");
            medicineCabinetDialog.setListener(new MedicineCabinetDialogFragment.Listener() {
                @Override
                public void onCheckPrices(String data) {
                    // The progress indicator is hidden either by the restore task or by
                    // showPackageSizes.
                    showProgress();
                    Gson gson = new Gson();
                    medicineCabinetRequest = gson.fromJson(data, MedicineCabinetRequest.class);
                    // Setting the text makes the autocomplete filter start a remote drug search;
                    // the task below runs after a second and again when that search returns.
                    binding.form.drugNameInput.setText(medicineCabinetRequest.getDrugName());
                    final String savedDrugName = medicineCabinetRequest.getDrugName();
                    // Selects the suggestion named as the saved drug once it has arrived
                    cabinetRestore = new Runnable() {
                        @Override
                        public void run() {
                            // A task replaced by a newer cabinet pick, or cleared by a pick made
                            // by hand, does nothing, whether it runs from the delayed post or from
                            // showDrugSearchResults.
                            if (cabinetRestore != this) {
                                return;
                            }
                            hideProgress();
                            // Until the saved drug is among the suggestions, nothing is selected
                            // and the cabinet dialog stays open, though the progress dialog is
                            // hidden.
                            for (DrugDetails drug : drugList) {
                                if (TextUtils.equals(drug.getLabelName(), savedDrugName)) {
                                    cabinetRestore = null;
                                    selectDrug(drug);
                                    ndc = drug.getNdc();
                                    genericAltNdc = drug.getGenericAltNdc();
                                    medicineCabinetDialog.dismiss();
                                    break;
                                }
                            }
                        }
                    };
                    binding.form.drugNameInput.postDelayed(cabinetRestore, 1000);
                    MyBenefitsApplication.getInstance().logEvent("Medicine_Cabinet", drugName, "check_prices");
                }

                // The dialog reports an updated list, which reopens as a new dialog (or the empty
                // message) before this one closes.
                @Override
                public void onCabinetsUpdated(ArrayList<MedicineCabinet> list) {
                    showMedicineCabinets(list);
                    medicineCabinetDialog.dismiss();
                }
            });
            MyBenefitsApplication.getInstance().logEvent("Medicine_Cabinet", "YES", "medicine_cabinet_list_available");

        } else {

            MessageDialogFragment emptyCabinetDialog = MessageDialogFragment.newInstance(false, true, getString(R.string.rx_medicine_cabinet), getString(R.string.rx_medicine_empty_msg), getString(R.string.rx_search_now));
            emptyCabinetDialog.show(getSupportFragmentManager(), "rxCardTextDialog");
            MyBenefitsApplication.getInstance().logEvent("Medicine_Cabinet", "NO", "medicine_cabinet_list_available");
        }
    }

    /**
     * The suggestion's label names and brand flag replace the loaded ones; in express mode the
     * suggestion's NDCs do too. Emptying packageSizes and creating a package that holds only the
     * NDCs keeps the package-based code paths usable, and showing the days layout switches
     * validation and request building to pills and days.
     */
    @Override
    public void showSingleUnitDetails(DrugDetails drugDetails, String unit) {

        drugDetails.setLabelName(drugName);
        drugDetails.setGenericAltLabelName(genericAltLabelName);
        drugDetails.setIsBrand(isBrand);
        if (expressScript) {
            drugDetails.setNdc(ndc);
            drugDetails.setGenericAltNdc(genericAltNdc);
        }
        this.drugDetails = drugDetails;
        this.unitType = unit;

        packageSizes = new ArrayList<>();
        selectedPackage = new DrugPackageSize();
        selectedPackage.setNdc(drugDetails.getNdc());
        selectedPackage.setGenericAltNdc(drugDetails.getGenericAltNdc());

        binding.form.daysSupplyLayout.setVisibility(View.VISIBLE);
        binding.form.packageLayout.setVisibility(View.GONE);

        if(medicineCabinetRequest != null) {
            restoreFromRequest();
        }
    }

    /**
     * Here ndc is taken from the loaded details, so the express branch writes the same value back.
     * The spinner adapter wraps the same list that the spinner listener indexes.
     */
    @Override
    public void showPackageSizes(DrugDetails drugDetails, ArrayList<DrugPackageSize> packageSizes, String unit) {



        drugDetails.setLabelName(drugName);
        drugDetails.setGenericAltLabelName(genericAltLabelName);
        drugDetails.setIsBrand(isBrand);
        this.packageSizes = packageSizes;
        ndc = drugDetails.getNdc();
        if (expressScript) {
            drugDetails.setNdc(ndc);

        }
        this.drugDetails = drugDetails;

        unitType = unit;
        binding.form.packageLayout.setVisibility(View.VISIBLE);
        binding.form.daysSupplyLayout.setVisibility(View.GONE);

        hideProgress();

        PackageSizeAdapter adapter = new PackageSizeAdapter(this, R.layout.spinner_text_item, packageSizes);
        binding.form.packageSpinner.setAdapter(adapter);
        // A packages field holding "0" is emptied along with day supply, so the zero is not shown
        // as a package count.
        if (binding.form.packagesInput.getText().toString().equals("0")) {

            binding.form.packagesInput.setText("");
            binding.form.daySupplyInput.setText("");
        }
        if(medicineCabinetRequest != null) {
            restoreFromRequest();
        }
    }


    /**
     * Stores the options and shows the home delivery section; showPharmacies hides it again in
     * mail-order mode.
     */
    @Override
    public void showHomeDelivery(ArrayList<CustomHomeDelivery> customHomeDeliveries) {
        homeDeliveryOptions = customHomeDeliveries;
        binding.filterSection.homeDeliverySection.container.setVisibility(View.VISIBLE);
        homeDeliveryAdapter.setDeliveries(homeDeliveryOptions);
        homeDeliveryAdapter.notifyDataSetChanged();

    }

    /**
     * A false result shows nothing and logs nothing.
     */
    @Override
    public void onCabinetSaved(boolean hasMedicineCabinet) {
        if (hasMedicineCabinet) {
            showSuccessMessage(getString(R.string.rx_medicine_saved));
            MyBenefitsApplication.getInstance().logEvent("Medicine_Cabinet", drugName, "save_medicine");

        }
    }


    @Override
    public void showError(String err) {
        showErrorMessage(err);
    }

    @Override
    public void showNoHomeDelivery() {
        binding.filterSection.homeDeliverySection.container.setVisibility(View.GONE);
    }

    @Override
    public void showLocationUnavailable() {
        showErrorMessage(getString(R.string.enable_locationservice));
    }

    /**
     * Stores the results, fills the list and the sort filters, and sets a default sort. Empty
     * results hide the list and show the no-results view, while the filter list and save button
     * keep their previous visibility.
     */
    @Override
    public void showPharmacies(ArrayList<PharmacyResults> pharmacyResults) {
        this.pharmacyResults = pharmacyResults;
        if (!pharmacyResults.isEmpty()) {
            String brandName = "", genericName = "", brandNdc = "", genericNdc = "";
            // The loop keeps the names and NDCs of the last result only. With results A (brand
            // "B", generic "") and C (brand "B", generic "G"), genericName is "G", so the results
            // sort by generic price and filter position 3 is selected.
            for (PharmacyResults pharmacyResult : pharmacyResults) {
                brandName = pharmacyResult.getBrandName();
                genericName = pharmacyResult.getGenericName();
                brandNdc = pharmacyResult.getBrandNdc();
                genericNdc = pharmacyResult.getGenericNdc();
            }

            resultsAdapter.setResults(pharmacyResults);
            // The previous sort key is cleared before the default sort is applied to the new
            // results.
            resultsAdapter.setSortKey("");

            if (!genericName.isEmpty()) {
                resultsAdapter.sortBy("Generic Price");
            } else if (!brandName.isEmpty()) {
                resultsAdapter.sortBy("Brand Price");
            }

            filterAdapter.setFilters(buildFilters(genericName, brandName));
            if (!genericName.isEmpty()) {
                filterAdapter.setSelectedPosition(3);
            } else if (!brandName.isEmpty()) {
                filterAdapter.setSelectedPosition(2);
            }
            filterAdapter.setShowSelectedState(true);
            resultsFiltered = resultsAdapter.isAscending();
            filterAdapter.setAscending(resultsFiltered);
            filterAdapter.notifyDataSetChanged();

            // The save button appears only after a non-empty result set.
            binding.form.saveMedicineButton.setVisibility(View.VISIBLE);

            binding.filterSection.filterList.setVisibility(View.VISIBLE);
            binding.resultsSection.resultsList.setVisibility(View.VISIBLE);
            binding.resultsSection.noResultsView.setVisibility(View.GONE);
        } else {
            binding.resultsSection.resultsList.setVisibility(View.GONE);
            binding.resultsSection.noResultsView.setVisibility(View.VISIBLE);
        }

        // Retail searches refresh the eligibility area; mail order hides both eligibility and home
        // delivery.
        if (!mailOrderSelected) {
            updateEligibilityUi(pharmacyResults);
        } else {
            binding.filterSection.attestationSection.attestationContainer.setVisibility(View.GONE);
            binding.filterSection.homeDeliverySection.container.setVisibility(View.GONE);
        }

      scrollToResults(binding.scrollView,0);
    }

    /**
     * The adapter gets this same list, so click positions match drugList. A pending cabinet replay
     * then gets a chance to find its drug among the new suggestions.
     */
    @Override
    public void showDrugSearchResults(ArrayList<DrugDetails> drugDetails) {
        drugList = drugDetails;
        adapter.setItems(drugDetails);
        if (cabinetRestore != null) {
            cabinetRestore.run();
        }
    }

    /**
     * Branding, the express flag, the presenter and the geocoder are set before setupViews, which
     * reads the branding and the express flag when it runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPharmacySearchBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupToolbar();
        setToolbarTitle(getString(R.string.title_pharmacy));
        appManager = AppManager.getInstance();
        expressScript = getIntent().getBooleanExtra("isExpressScript",false);
        presenter = new DrugSearchPresenter(this);
        hideProgress();
        geocoder = new Geocoder(this);
        setupViews();
    }

    @Override
    protected void onDestroy() {
        binding = null;
        super.onDestroy();
    }

    /**
     * Keeps its own list instead of ArrayAdapter's storage, and getItem and getCount read that
     * list. ArrayAdapter's default view shows each item's toString().
     */
    class DrugDetailsAdapter extends ArrayAdapter<DrugDetails> implements Filterable {

        private ArrayList<DrugDetails> items = new ArrayList<>();

        DrugDetailsAdapter(Context context, int resource) {
            super(context, resource);
        }

        @Override
        public DrugDetails getItem(int position) {
            return items.get(position);

        }

        /**
         * Keeps the caller's list reference rather than a copy, then redraws the dropdown.
         */
        public void setItems(ArrayList<DrugDetails> drugDetails) {
            this.items = drugDetails;
            notifyDataSetChanged();
        }


        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Filter getFilter() {
            return new Filter() {

                // Suggestions are not filtered locally; the typed text starts a remote drug search
                @Override
                protected FilterResults performFiltering(CharSequence charSequence) {
                    // performFiltering runs on the Filter's worker thread, so searchDrugNames starts
                    // off the main thread. Suggestions come back through showDrugSearchResults,
                    // not publishResults.
                    FilterResults results = new FilterResults();


                    // A null constraint or a missing network starts no search, so the suggestions
                    // stay as they were.
                    if (charSequence != null && isNetworkAvailable()) {
                        presenter.searchDrugNames(getUserSession().getToken(), charSequence.toString());

                    }

                    // Returns an empty result, and publishResults does nothing.
                    return results;
                }

                @Override
                protected void publishResults(CharSequence charSequence, FilterResults filterResults) {


                }
            };
        }
    }

    /**
     * Only a GradientDrawable background is recoloured: a 4px stroke in brandColor and a fill in
     * the bottom-bar selected colour. Without branding nothing changes.
     */
    public void setBrandingColorForHD(View view) {
        if (appManager.getBranding() != null) {
            Drawable background = view.getBackground();
            if (background instanceof GradientDrawable) {
                GradientDrawable shapeDrawable = (GradientDrawable) background;
                shapeDrawable.setStroke(4, Color.parseColor(brandColor));
                shapeDrawable.setColor(appManager.getBrandingColor(AppManager.BrandingElements.APP_BOTTOM_BAR_SELECTED_ITEM));
            }
        }
    }

    /**
     * Waits 100 ms so layout positions are current, then scrolls past the save button by two of
     * its heights, or three when its top is below 950 px. A button spanning 1000 to 1120 gives 120
     * × 3 = 360, so the scroll goes to 1480.
     */
    public void scrollToResults(NestedScrollView scrollView, int limit) {
        scrollView.postDelayed(new Runnable() {

            @Override
            public void run() {
                int bottomheight = 0;

                if (binding.form.saveMedicineButton.getTop()>950) {
                    bottomheight = (binding.form.saveMedicineButton.getBottom()-binding.form.saveMedicineButton.getTop())*3;
                } else {
                    bottomheight = (binding.form.saveMedicineButton.getBottom()-binding.form.saveMedicineButton.getTop())*2;
                }

                scrollView.scrollTo(0, binding.form.saveMedicineButton.getBottom()+bottomheight);
            }
        }, 100);
    }

    /**
     * Stores whether an attestation was offered, for updateEligibilityUi. When one is, the search
     * waits for the dialog: confirming stores the answer and searches, while cancelling runs no
     * search. When none is, the search runs straight away.
     */
    @Override
    public void showAttestation(boolean showAttestation, DrugAttestation drugAttestation) {
        hasAttestation = showAttestation;
        if (showAttestation) {
            final DrugEligibilityDialogFragment dialogFragment = DrugEligibilityDialogFragment.newInstance(drugAttestation);
            dialogFragment.show(getSupportFragmentManager(), "DialogTag");
            dialogFragment.setListener(new DrugEligibilityDialogFragment.Listener() {

                @Override
                public void onCancel() {
                }

                @Override
                public void onEligibilityConfirmed(boolean status) {
                    eligibilityAccepted = status;
                    drugDetails.setDrugEligibilityReq(status);
                    attestation = drugAttestation;
                    executeSearch();
                }
            });
            MyBenefitsApplication.getInstance().logEvent("Express_Scripts", "YES", "express_scripts_eligibility_popup_available");
            return;
        }
        executeSearch();

        MyBenefitsApplication.getInstance().logEvent("Express_Scripts", "NO", "express_scripts_eligibility_popup_available");
    }

    /**
     * Fills the button with the top-bar colour and a white stroke, and gives it white text without
     * an indicator. isRetail chooses which button's text and indicator change, independently of v.
     */
    public void setToggleSelected(View v, boolean isRetail) {
        if (appManager.getBranding() != null) {
            Drawable d = v.getBackground();
            if (d instanceof GradientDrawable) {
                GradientDrawable shapeDrawable = (GradientDrawable) d;
                shapeDrawable.setStroke(4, getResources().getColor(R.color.text_white));
                shapeDrawable.setColor(brandingManager.getBrandingColor(AppManager.BrandingElements.APP_TOP_BAR));
            }

            if (isRetail) {
                binding.form.retailButton.setTextColor(getResources().getColor(R.color.text_white));
                binding.form.retailIndicator.setVisibility(View.INVISIBLE);
            } else {
                binding.form.mailOrderButton.setTextColor(getResources().getColor(R.color.text_white));
                binding.form.mailOrderIndicator.setVisibility(View.INVISIBLE);

            }
        }
    }

    /**
     * Uses one colour for both stroke and fill, and only when branding is present and the
     * background is a GradientDrawable.
     */
    public void applyBrandColor(View v, int color) {
        if (appManager.getBranding() != null) {
            Drawable d = v.getBackground();
            if (d instanceof GradientDrawable) {
                GradientDrawable shapeDrawable = (GradientDrawable) d;
                shapeDrawable.setStroke(4, color);
                shapeDrawable.setColor(color);
            }
        }
    }

    /**
     * Paints a white background with a 2px white stroke and shows the chosen button's indicator;
     * selectRetailMode and selectMailOrderMode apply this style to the active mode.
     */
    public void setToggleUnselected(View v, boolean isRetail) {
        if (appManager.getBranding() != null) {
            Drawable d = v.getBackground();
            if (d instanceof GradientDrawable) {
                GradientDrawable shapeDrawable = (GradientDrawable) d;
                shapeDrawable.setStroke(2,  getResources().getColor(R.color.text_white));
                shapeDrawable.setColor(getResources().getColor(R.color.text_white));
            }

            if (isRetail) {
                binding.form.retailButton.setTextColor(getResources().getColor(R.color.selector_background_color));
                binding.form.retailIndicator.setVisibility(View.VISIBLE);

            } else {
                binding.form.mailOrderButton.setTextColor(getResources().getColor(R.color.selector_background_color));
                binding.form.mailOrderIndicator.setVisibility(View.VISIBLE);

            }
        }
    }

    /**
     * Stores the label names, then loads details only when the name field is valid and a network
     * is present: express scripts load by label, others by NDC. The details arrive in
     * showSingleUnitDetails or showPackageSizes.
     */
    public void selectDrug(DrugDetails drugDetails) {

        drugName = drugDetails.getLabelName();
        genericAltLabelName = drugDetails.getGenericAltLabelName().trim();
        hideKeyboard();
        if (presenter.validateDrugName(binding.form.drugNameInput)) {
            if (isNetworkAvailable()) {
                if (expressScript) {
                    presenter.loadEsiDrugDetails(getUserSession().getToken(), drugDetails.getLabelName());
                } else {
                    presenter.loadDrugDetails(getUserSession().getToken(), drugDetails.getNdc());
                }

            } else {
                showNoNetworkMessage();
            }
        }
    }


}
