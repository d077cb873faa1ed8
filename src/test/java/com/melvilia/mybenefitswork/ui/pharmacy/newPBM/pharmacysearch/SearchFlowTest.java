/*
 * Drives the pharmacy price search screen under Robolectric through helpers of the base class:
 * each test launches the activity, acts on its views, then checks the views or the HTTP requests
 * the base class recorded. A canned JSON reply is put into replies under a path before the action
 * that makes that call, and request or body reads back what the screen sent. The flag given to
 * launch picks the flow: with true, choosing a drug asks GetPackageSizeByLabelName for every size
 * of the label; with false, it asks GetDrugByNDC for one drug. Private fields are read by
 * reflection in some tests, so their names are part of what the tests depend on.
 */
package com.melvilia.mybenefitswork.ui.pharmacy.newPBM.pharmacysearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.melvilia.core.model.DrugPackageSize;
import com.melvilia.medflix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class SearchFlowTest extends ScreenTestBase {

    @Test
    public void opensWithTitleModesRadiusOptionsAndExpressHint() {
        launch(true);
        assertEquals("Prescription Prices", activity.getTitle().toString());
        assertEquals(View.VISIBLE, view(R.id.retail_mode_button).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.mail_order_mode_button).getVisibility());
        // Spinner offers no list of its items, so the entries are read one position at a time. All
        // six must stay in this order, because the search test expects radius 5, the entry at
        // position 0.
        Spinner radius = view(R.id.radius_spinner);
        assertEquals(Arrays.asList("5 miles", "10 miles", "20 miles", "25 miles", "50 miles", "100 miles"),
                Arrays.asList(radius.getItemAtPosition(0), radius.getItemAtPosition(1), radius.getItemAtPosition(2),
                        radius.getItemAtPosition(3), radius.getItemAtPosition(4), radius.getItemAtPosition(5)));
        assertEquals(View.VISIBLE, view(R.id.express_script_hint).getVisibility());
    }

    @Test
    public void typingSearchesDrugNamesRemotelyAndListsThem() throws Exception {
        launch(false);
        // typeDrug hands back the autocomplete field, so its adapter can be read once the remote
        // name search has answered.
        AutoCompleteTextView input = typeDrug("Lip");
        // The header is the bare token tok-1, with nothing such as a Bearer prefix in front of it.
        assertEquals("tok-1", request("providers/drugs/TopDrugsPartialName").getHeader("Authorization"));
        // This is one substring check, so it needs the typed text unchanged, a cap of 50, and
        // these two keys next to each other in this order.
        assertTrue(body("TopDrugsPartialName").contains("\"drugName\":\"Lip\",\"maxResults\":50"));
        assertEquals("Lipitor", input.getAdapter().getItem(0).toString());
    }

    @Test
    public void choosingADrugLoadsItsFormByNdcOrPackagesByName() throws Exception {
        launch(false);
        // The NDC reply is LIPITOR with drugform changed from 1 to 3 and packageSize from 1 to 15.
        // The assertions below show that form 3 gets a package spinner in place of the days
        // supply.
        replies.put("providers/drugs/GetDrugByNDC", "{\"success\":true,\"drugDetails\":" + LIPITOR.replace("\"drugform\":1", "\"drugform\":3")
                .replace("\"packageSize\":\"1\"", "\"packageSize\":\"15\"") + "}");
        chooseDrug("Lip", 0);
        // The lookup is keyed by the NDC of the chosen suggestion, 111, and not by its name.
        assertTrue(body("GetDrugByNDC").contains("\"ndc\":\"111\""));
        assertEquals(View.VISIBLE, view(R.id.package_layout).getVisibility());
        assertEquals(View.GONE, view(R.id.days_supply_layout).getVisibility());
        Spinner packages = view(R.id.package_spinner);
        assertEquals(1, packages.getCount());
        // For this form the unit g is added to the numeric size, so 15 shows as 15 g.
        assertEquals("15 g", ((DrugPackageSize) packages.getItemAtPosition(0)).getPackagesize());
    }

    @Test
    public void expressModeListsEveryPackageSizeOfTheLabel() throws Exception {
        launch(true);
        // This template fills in the ndc digit and the package size as a JSON number. Both entries
        // below share the label Lipitor and form 2.
        String amoxicillin = "{\"ndc\":\"3%s\",\"labelName\":\"Lipitor\",\"genericAltLabelName\":\"\",\"esiDrugForm\":2,\"esiPackageSize\":%s}";
        replies.put("providers/drugs/GetPackageSizeByLabelName", "{\"success\":true,\"drugs\":["
                + String.format(Locale.US, amoxicillin, 1, "100.0") + "," + String.format(Locale.US, amoxicillin, 2, "2.5") + "]}");
        chooseDrug("Lip", 0);
        // drugName carries the label of the chosen suggestion, Lipitor, and not the typed text
        // Lip.
        assertTrue(body("GetPackageSizeByLabelName").contains("\"drugName\":\"Lipitor\""));
        Spinner packages = view(R.id.package_spinner);
        assertEquals(2, packages.getCount());
        // Form 2 gets the unit ml, and a whole size loses its .0: 100.0 shows as 100 ml, while 2.5
        // keeps its decimal as 2.5 ml.
        assertEquals("100 ml", ((DrugPackageSize) packages.getItemAtPosition(0)).getPackagesize());
        assertEquals("2.5 ml", ((DrugPackageSize) packages.getItemAtPosition(1)).getPackagesize());
    }

    @Test
    public void aDrugOfAnUnknownFormLoadsNoDetailsInEitherMode() throws Exception {
        launch(false);
        // drugform 4 is a form the screen does not handle, so no package or days details are set
        // up for it.
        replies.put("providers/drugs/GetDrugByNDC", "{\"success\":true,\"drugDetails\":" + LIPITOR.replace("\"drugform\":1", "\"drugform\":4") + "}");
        chooseDrug("Lip", 0);
        // The returned request is ignored. The call is made so the test goes on only after the NDC
        // lookup was sent.
        request("GetDrugByNDC");
        fillDaysSupply("2", "30", "10001");
        view(R.id.check_prices_button).performClick();
        // Pills, days and zip are valid here, so the one error is on the drug name. It is the
        // valid-drug message and not the mandatory one, because text is present but no usable drug
        // was set.
        assertEquals(activity.getString(R.string.rx_valid_drug_name), ((EditText) view(R.id.drug_name_input)).getError());

        // The second launch repeats the case in the package-size flow, with esiDrugForm 4 in the
        // label reply.
        launch(true);
        replies.put("providers/drugs/GetPackageSizeByLabelName", "{\"success\":true,\"drugs\":["
                + LIPITOR.replace("\"esiDrugForm\":1", "\"esiDrugForm\":4") + "]}");
        chooseDrug("Lip", 0);
        request("GetPackageSizeByLabelName");
        assertEquals(View.GONE, view(R.id.package_layout).getVisibility());
        // No recorded request ends in rx/search, so neither attempt got as far as a price search.
        assertTrue(requests.stream().noneMatch(r -> r.getPath().endsWith("rx/search")));
    }

    @Test
    public void choosingWithoutNetworkShowsTheMessageInsteadOfLoading() throws Exception {
        launch(false);
        AutoCompleteTextView input = typeDrug("Lip");
        // The network is removed after typing, so the suggestions still load, and only the pick
        // meets the missing connection.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        pick(input, 0);
        assertEquals(activity.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
        // The connectivity check comes before the NDC request, so nothing is sent.
        assertTrue(requests.stream().noneMatch(r -> r.getPath().endsWith("GetDrugByNDC")));
    }

    @Test
    public void zipFieldFillsFromCurrentLocationOrTakesTypedDigits() throws Exception {
        // Permission, an enabled GPS provider and a last known fix are all set before launch. The
        // next test has none of them and expects the location-unavailable toast.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(40.75);
        fix.setLongitude(-73.99);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        launch(false);
        Address noPostalCode = new Address(Locale.US);
        noPostalCode.setLocality("New York");
        Address address = new Address(Locale.US);
        address.setLocality("New York");
        address.setPostalCode("10001");
        // The geocoder comes from the activity's private field named geocoder. It returns an
        // address without a postal code first, so 10001 below shows the screen skips that one and
        // takes the code from the next address.
        shadowOf((Geocoder) ReflectionHelpers.getField(activity, "geocoder")).setFromLocation(Arrays.asList(noPostalCode, address));

        EditText zip = view(R.id.zip_input);
        zip.performClick();
        // Item 0 of the dialog opened by clicking the zip field fills it from the current
        // location.
        latestAlert().getListView().performItemClick(null, 0, 0);
        assertEquals("10001", zip.getText().toString());

        zip.performClick();
        // Item 1 empties the field and leaves it open to typing, which the focusable-in-touch-mode
        // check confirms.
        latestAlert().getListView().performItemClick(null, 1, 0);
        assertEquals("", zip.getText().toString());
        assertTrue(zip.isFocusableInTouchMode());
    }

    @Test
    public void currentLocationWithoutAFixReportsLocationUnavailable() {
        // With no permission or fix set up, choosing current location ends in the enable-location
        // toast and leaves the field unfilled.
        launch(false);
        view(R.id.zip_input).performClick();
        latestAlert().getListView().performItemClick(null, 0, 0);
        assertEquals(activity.getString(R.string.enable_locationservice), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void checkPricesWithAnInvalidFormShowsEachFieldError() {
        launch(false);
        // fillDaysSupply takes pills per day, days and zip, as the search body in a later test
        // shows. Pills 0, empty days and a three-digit zip are all invalid, and no drug was
        // chosen.
        fillDaysSupply("0", "", "123");
        view(R.id.check_prices_button).performClick();
        // All four fields carry an error after one click, so validation does not stop at the first
        // bad field.
        assertEquals(activity.getString(R.string.drug_name_mandatory), ((EditText) view(R.id.drug_name_input)).getError());
        assertEquals(activity.getString(R.string.rx_search_pill_time_hint), ((EditText) view(R.id.pills_input)).getError());
        assertEquals(activity.getString(R.string.no_of_days_mandatory), ((EditText) view(R.id.days_input)).getError());
        assertEquals(activity.getString(R.string.zip_code_mandatory), ((EditText) view(R.id.zip_input)).getError());
        // Nothing was typed and validation failed, so not even a name search went out.
        assertTrue(requests.isEmpty());
    }

    @Test
    public void checkPricesSearchesAndListsResultsByGenericPriceWithFilters() throws Exception {
        launch(false);
        searchLipitor();
        String search = body("providers/v2/rx/search");
        // Each field is checked on its own substring, so key order is free here. Radius 5 is
        // spinner position 0, and mailOrder is false in this flow.
        for (String field : new String[]{"\"ndc\":\"111\"", "\"genericAltNdc\":\"222\"", "\"numberOfDays\":30", "\"pillsPerDay\":2",
                "\"drugName\":\"Lipitor\"", "\"zipCode\":\"10001\"", "\"radius\":5", "\"mailOrder\":false"}) {
            assertTrue(field, search.contains(field));
        }
        RecyclerView results = view(R.id.results_list);
        // Default order: the row with no generic price, shown as N/A, comes first, then generic
        // prices rising, $9.00 before $12.00.
        assertEquals(Arrays.asList("Alpha", "Gamma", "Beta"), rowTexts(results, R.id.facility_name_text));
        assertEquals(Arrays.asList("N/A", "$9.00", "$12.00"), rowTexts(results, R.id.generic_price_text));
        // Names are read per row: Gamma shows Own and Other, while the other rows show
        // Atorvastatin and Lipitor.
        assertEquals(Arrays.asList("Atorvastatin", "Own", "Atorvastatin"), rowTexts(results, R.id.generic_name_text));
        assertEquals(Arrays.asList("Lipitor", "Other", "Lipitor"), rowTexts(results, R.id.brand_name_text));
        assertEquals("(555) 123-4567", rowTexts(results, R.id.phone_text).get(2));
        // The later tests tap filters by index in this order: 1 is Distance, 2 is Brand Price and
        // 3 is Generic Price.
        assertEquals(Arrays.asList("Pharmacy", "Distance", "Brand Price", "Generic Price"),
                rowTexts(view(R.id.filter_list), R.id.filter_text));
        assertEquals(View.VISIBLE, view(R.id.save_medicine_button).getVisibility());
        assertEquals(View.GONE, view(R.id.no_results_view).getVisibility());
    }

    @Test
    public void checkPricesOnATypedNameThatWasNotChosenAsksForAValidDrug() {
        launch(false);
        ((EditText) view(R.id.drug_name_input)).setText("Lipitor");
        fillDaysSupply("2", "30", "10001");
        view(R.id.check_prices_button).performClick();
        assertEquals(activity.getString(R.string.rx_valid_drug_name), ((EditText) view(R.id.drug_name_input)).getError());
    }

    @Test
    public void aFailedSearchShowsTheErrorAndHidesTheProgress() throws Exception {
        launch(false);
        // A reply body that is not JSON cannot be parsed, which sends the search down its failure
        // path.
        searchLipitorWith("not json");
        assertTrue(ShadowToast.getTextOfLatestToast() != null);
        // progressDialog is a private field read by reflection, and it has to be dismissed on the
        // failure path as well.
        assertFalse(((ProgressDialog) ReflectionHelpers.getField(activity, "progressDialog")).isShowing());
    }

    @Test
    public void searchWithoutResultsShowsTheNoResultsView() throws Exception {
        launch(false);
        // A successful reply with no results list counts as no results: the empty view shows in
        // place of the list.
        searchLipitorWith("{\"success\":true,\"pharmacyData\":{\"brandName\":\"\",\"genericName\":\"\"}}");
        assertEquals(View.VISIBLE, view(R.id.no_results_view).getVisibility());
        assertEquals(View.GONE, view(R.id.results_list).getVisibility());
    }

    @Test
    public void tappingAFilterSortsAndTappingItAgainReverses() throws Exception {
        launch(false);
        searchLipitor();
        RecyclerView filters = view(R.id.filter_list);
        RecyclerView results = view(R.id.results_list);
        // The returned list is not used, but this call comes before each getChildAt read of the
        // filter rows.
        rowTexts(filters, R.id.filter_text);
        // The first tap on Distance sorts ascending. With this data that keeps Alpha, Gamma, Beta,
        // and the arrow stays at rotation 0.
        filters.getChildAt(1).findViewById(R.id.filter_text).performClick();
        assertEquals(Arrays.asList("Alpha", "Gamma", "Beta"), rowTexts(results, R.id.facility_name_text));
        rowTexts(filters, R.id.filter_text);
        assertEquals(0f, filters.getChildAt(1).findViewById(R.id.sort_arrow).getRotation(), 0);
        assertEquals(View.VISIBLE, filters.getChildAt(1).findViewById(R.id.sort_arrow).getVisibility());

        // A second tap on the same filter reverses the order to Beta, Gamma, Alpha and turns its
        // arrow 180 degrees. The Generic Price arrow stays hidden.
        filters.getChildAt(1).findViewById(R.id.filter_text).performClick();
        assertEquals(Arrays.asList("Beta", "Gamma", "Alpha"), rowTexts(results, R.id.facility_name_text));
        rowTexts(filters, R.id.filter_text);
        assertEquals(180f, filters.getChildAt(1).findViewById(R.id.sort_arrow).getRotation(), 0);
        assertEquals(View.GONE, filters.getChildAt(3).findViewById(R.id.sort_arrow).getVisibility());
    }

    @Test
    public void aDisabledPriceFilterIgnoresTaps() throws Exception {
        launch(false);
        // With brandName Other blanked in the results, Brand Price at index 2 is the disabled
        // filter, so tapping it keeps the default order.
        searchLipitorWith(RESULTS.replace("\"brandName\":\"Other\",", "\"brandName\":\"\","));
        RecyclerView filters = view(R.id.filter_list);
        rowTexts(filters, R.id.filter_text);
        filters.getChildAt(2).findViewById(R.id.filter_text).performClick();
        assertEquals(Arrays.asList("Alpha", "Gamma", "Beta"), rowTexts(view(R.id.results_list), R.id.facility_name_text));
    }

    @Test
    public void mailOrderSearchesWithoutAttestationAndHidesItsBlocks() throws Exception {
        launch(true);
        replies.put("providers/drugs/GetPackageSizeByLabelName", "{\"success\":true,\"drugs\":[" + LIPITOR + "]}");
        chooseDrug("Lip", 0);
        request("GetPackageSizeByLabelName");
        // Mail order is switched on after the drug is chosen. The retail indicator becomes
        // INVISIBLE rather than GONE, so it keeps its space.
        view(R.id.mail_order_mode_button).performClick();
        assertEquals(View.VISIBLE, view(R.id.mail_order_indicator).getVisibility());
        assertEquals(View.INVISIBLE, view(R.id.retail_indicator).getVisibility());
        fillDaysSupply("1", "90", "10001");
        view(R.id.check_prices_button).performClick();
        assertTrue(body("providers/v2/rx/search").contains("\"mailOrder\":true"));
        // No request path containing Featured goes out in mail order, and both the attestation and
        // home delivery blocks stay hidden.
        assertTrue(requests.stream().noneMatch(r -> r.getPath().contains("Featured")));
        assertEquals(View.GONE, view(R.id.attestation_container).getVisibility());
        assertEquals(View.GONE, view(R.id.home_delivery_container).getVisibility());
    }

    @Test
    public void findPackageSizeIndexGivesTheLastMatchOrZero() {
        // With sizes 10 ml, 30 ml and 30 ml, 30 ml matches at 1 and at 2 and gives 2, the last
        // match. A size that is not there, or an empty list, gives 0, the same value as a match on
        // the first entry.
        ArrayList<DrugPackageSize> sizes = new ArrayList<>(Arrays.asList(new DrugPackageSize("1", "10 ml", null, null, 2),
                new DrugPackageSize("2", "30 ml", null, null, 2), new DrugPackageSize("3", "30 ml", null, null, 2)));
        assertEquals(2, PharmacySearchActivity.findPackageSizeIndex(sizes, "30 ml"));
        assertEquals(0, PharmacySearchActivity.findPackageSizeIndex(sizes, "45 ml"));
        assertEquals(0, PharmacySearchActivity.findPackageSizeIndex(new ArrayList<>(), "30 ml"));
    }
}
