/*
 * Tests what a user can do with search results. A result row can open navigation, copy its
 * address, dial its phone and open the savings card. An express-scripts retail search first asks
 * for eligibility, then shows home-delivery offers and the attestation. The tests drive the screen
 * through ScreenTestBase and assert on started intents, clipboard contents, recorded requests and
 * view state.
 */
package com.melvilia.mybenefitswork.ui.pharmacy.newPBM.pharmacysearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.melvilia.medflix.R;
import com.melvilia.mybenefitswork.ui.pharmacy.newPBM.savingcard.SavingCardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ResultActionsTest extends ScreenTestBase {

    /**
     * Attestation reply: the header and message shown on success, and the error header and message
     * shown when no pharmacy is found.
     */
    static final String ATTESTATION = "{\"success\":true,\"attestation\":{\"eligibilityReqHeader\":\"Covered?\","
            + "\"eligibilityReqMessage\":\"Confirm coverage\",\"eligibilityReqErrorHeader\":\"Not covered\",\"eligibilityReqErrorMessage\":\"None near you\"}}";
    /**
     * Fragment inserted at the start of pharmacyData; its trailing comma lets the original fields
     * follow unchanged.
     */
    static final String OFFERS = "\"homeDelivery\":{\"brand\":{\"discountedPrice\":20.0,\"url\":\"https://example.com/brand\"},"
            + "\"generic\":{\"discountedPrice\":5.5,\"url\":\"https://example.com/generic\"}},";

    @Test
    public void resultRowOpensNavigationCopiesAddressDialsAndOpensTheSavingsCard() throws Exception {
        launch(false);
        searchLipitor();
        // The child at index 2 is the Beta row, as its address and phone assertions show.
        View beta = ((RecyclerView) view(R.id.results_list)).getChildAt(2);

        beta.findViewById(R.id.address_text).performClick();
        Intent navigation = shadowOf(activity).getNextStartedActivity();
        assertEquals("google.navigation:q=1 Main St", navigation.getDataString());
        // The navigation intent is aimed at the Google Maps package.
        assertEquals("com.google.android.apps.maps", navigation.getPackage());

        beta.findViewById(R.id.address_text).performLongClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("1 Main St", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        beta.findViewById(R.id.phone_text).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dialled number uses the parenthesised format, not the raw "555.123.4567" from the
        // reply.
        assertEquals("tel:(555) 123-4567", dial.getData().toString());

        beta.findViewById(R.id.info_button).performClick();
        // Opening the card fetches savecard data for result id 7, with the session token.
        assertEquals("tok-1", request("providers/rx/savecard/7").getHeader("Authorization"));
        Intent card = shadowOf(activity).getNextStartedActivity();
        assertEquals(SavingCardActivity.class.getName(), card.getComponent().getClassName());
        assertEquals("7", card.getStringExtra("rxCardID"));
        // The distance is passed as text, and rxPetEnabled must be false.
        assertEquals("2.5", card.getStringExtra("rxPharmacyDistance"));
        assertEquals(false, card.getBooleanExtra("rxPetEnabled", true));
    }

    @Test
    public void expressRetailSearchAsksEligibilityThenShowsOffersAndAttestation() throws Exception {
        expressRetailSearch(RESULTS.replace("\"pharmacyData\":{", "\"pharmacyData\":{" + OFFERS));
        // The featured-drug check is sent with the chosen drug's NDC 111, and the search records
        // that eligibility was accepted.
        assertTrue(body("GetFeaturedNDC").contains("\"ndc\":\"111\""));
        assertTrue(body("providers/v2/rx/search").contains("\"eligibilityAccepted\":true"));

        RecyclerView offers = view(R.id.home_delivery_list);
        assertEquals(View.VISIBLE, view(R.id.home_delivery_container).getVisibility());
        assertEquals(Arrays.asList("Brand", "Generic"), rowTexts(offers, R.id.drug_type_text));
        assertEquals(Arrays.asList("Lipitor", "Atorvastatin"), rowTexts(offers, R.id.drug_name_text));
        // Prices are shown with a dollar sign and one decimal place.
        assertEquals(Arrays.asList("$20.0", "$5.5"), rowTexts(offers, R.id.discounted_price_text));
        assertEquals(View.VISIBLE, view(R.id.attestation_container).getVisibility());
        assertEquals("Covered?", ((TextView) view(R.id.attestation_header)).getText().toString());

        // Row 1 is the generic offer, so its order button opens the generic URL.
        offers.getChildAt(1).findViewById(R.id.order_button).performClick();
        Intent order = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, order.getAction());
        assertEquals("https://example.com/generic", order.getDataString());
    }

    @Test
    public void eligibleSearchWithoutResultsShowsTheAttestationErrorAndNoOffers() throws Exception {
        // With no results, the offers container is hidden and the attestation switches to its
        // error header and message.
        expressRetailSearch("{\"success\":true,\"pharmacyData\":{\"brandName\":\"\",\"genericName\":\"\",\"results\":[]}}");
        assertEquals(View.GONE, view(R.id.home_delivery_container).getVisibility());
        assertEquals("Not covered", ((TextView) view(R.id.attestation_header)).getText().toString());
        assertEquals("None near you", ((TextView) view(R.id.attestation_message)).getText().toString());
    }

    /**
     * Runs the express flow up to the search: pick the drug, wait for package sizes, fill the form
     * and check prices. The attestation dialog appears, and only accepting it sends rx/search.
     * That is why the assertion before the click finds no search request.
     */
    private void expressRetailSearch(String results) throws InterruptedException {
        launch(true);
        replies.put("providers/drugs/GetPackageSizeByLabelName", "{\"success\":true,\"drugs\":[" + LIPITOR + "]}");
        replies.put("providers/v2/drugs/GetFeaturedNDC", "{\"success\":true,\"featured\":true}");
        replies.put("providers/expressscripts/FeaturedDrugAttestation", ATTESTATION);
        replies.put("providers/v2/rx/search", results);
        chooseDrug("Lip", 0);
        request("GetPackageSizeByLabelName");
        fillDaysSupply("1", "30", "10001");
        view(R.id.check_prices_button).performClick();
        request("FeaturedDrugAttestation");
        AlertDialog eligibility = latestAlert();
        assertTrue(requests.stream().noneMatch(r -> r.getPath().endsWith("rx/search")));
        eligibility.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        request("providers/v2/rx/search");
    }
}
