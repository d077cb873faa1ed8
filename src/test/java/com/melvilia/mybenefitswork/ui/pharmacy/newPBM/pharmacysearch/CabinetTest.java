/*
 * Tests for the medicine cabinet on the pharmacy search screen: saving the current form, listing
 * entries, restoring an entry to check prices, and removing entries. They run through
 * ScreenTestBase, which serves canned replies by path and records every request. The test then
 * checks request bodies and headers, dialogs and toasts. Saved entries carry the form as a JSON
 * string inside the entry's data field, so field checks match escaped quotes.
 */
package com.melvilia.mybenefitswork.ui.pharmacy.newPBM.pharmacysearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.melvilia.medflix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class CabinetTest extends ScreenTestBase {

    /**
     * Builds one cabinet entry. The data JSON is embedded as a string, so its quotes are escaped.
     * For example, {"a":1} becomes "{\"a\":1}". The platform is fixed at 2.
     */
    static String entry(int id, String name, String data) {
        return "{\"id\":" + id + ",\"name\":\"" + name + "\",\"platform\":2,\"data\":\"" + data.replace("\"", "\\\"") + "\"}";
    }

    /**
     * A saved days-supply form whose values (3 pills, 10 days, zip 10016, radius 25) differ from
     * those searchLipitor fills in, so a restore shows up in the search body.
     */
    static final String SAVED_DAYS = "{\"drugName\":\"Lipitor\",\"pillsPerDay\":3,\"numberOfDays\":10,\"zipCode\":\"10016\",\"radius\":25,\"unitType\":1}";

    @Test
    public void savingStoresTheFormAsJsonWithPlatform2() throws Exception {
        launch(false);
        searchLipitor();
        view(R.id.save_medicine_button).performClick();
        AlertDialog dialog = latestAlert();
        // The name dialog is prefilled with the drug name. The test renames the entry before
        // confirming.
        EditText name = dialog.findViewById(android.R.id.edit);
        assertEquals("Lipitor", name.getText().toString());
        name.setText("My statin");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        String saved = body("providers/medicine-cabinet");
        assertTrue(saved.contains("\"name\":\"My statin\""));
        assertTrue(saved.contains("\"platform\":2"));
        // Each pattern is the escaped form of a field in the data string, for example
        // drugName\":\"Lipitor. The values come from searchLipitor: NDC 111, 2 pills, 30 days, zip
        // 10001. Radius, unit type and mail order are not set by the test.
        for (String field : new String[]{"drugName\\\":\\\"Lipitor", "ndc\\\":\\\"111", "pillsPerDay\\\":2", "numberOfDays\\\":30",
                "zipCode\\\":\\\"10001", "radius\\\":5", "unitType\\\":1", "mailOrder\\\":false"}) {
            assertTrue(field, saved.contains(field));
        }
        assertEquals(activity.getString(R.string.rx_medicine_saved), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void savingAfterEditingTheDrugNameShowsTheDrugNameError() throws Exception {
        launch(false);
        searchLipitor();
        ((EditText) view(R.id.drug_name_input)).setText("Lipitorx");
        view(R.id.save_medicine_button).performClick();
        assertEquals(activity.getString(R.string.rx_valid_drug_name), ((EditText) view(R.id.drug_name_input)).getError());
    }

    @Test
    public void anEmptyCabinetShowsTheEmptyMessage() throws Exception {
        launch(false);
        // An empty medicineCabinets array must produce the empty-cabinet message dialog.
        replies.put("providers/medicine-cabinet/0/page/10", "{\"success\":true,\"medicineCabinets\":[]}");
        view(R.id.medicine_cabinet_button).performClick();
        request("providers/medicine-cabinet/0/page/10");
        assertEquals(activity.getString(R.string.rx_medicine_empty_msg),
                ((TextView) latestAlert().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void checkPricesOnAnEntryRestoresTheFormAndSearches() throws Exception {
        launch(false);
        replies.put("providers/drugs/GetDrugByNDC", "{\"success\":true,\"drugDetails\":" + LIPITOR + "}");
        openCabinet(entry(4, "Statin", SAVED_DAYS));
        row(latestAlert(), 0).findViewById(R.id.cabinet_check_prices_button).performClick();
        // The restore first searches the drug name. Advancing the main-looper clock one second
        // lets delayed work run before the price search is read.
        request("TopDrugsPartialName");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        String search = body("providers/v2/rx/search");
        assertTrue(search.contains("\"pillsPerDay\":3"));
        assertTrue(search.contains("\"numberOfDays\":10"));
        assertTrue(search.contains("\"zipCode\":\"10016\""));
        assertTrue(search.contains("\"radius\":25"));
        // The restored radius of 25 is also selected in the spinner.
        assertEquals("25 miles", ((Spinner) view(R.id.radius_spinner)).getSelectedItem());
    }

    @Test
    public void aSlowDrugSearchStillRestoresTheSavedDrugAndNotAnEarlierSuggestion() throws Exception {
        launch(false);
        // First reply: a different suggestion, "Lipid" with NDC 333, becomes the earlier
        // suggestion once "Lip" is typed. The replies are then switched to the real Lipitor.
        replies.put("providers/drugs/TopDrugsPartialName", "{\"success\":true,\"drugs\":["
                + LIPITOR.replace("111", "333").replace("\"Lipitor\"", "\"Lipid\"") + "]}");
        typeDrug("Lip");
        replies.put("providers/drugs/TopDrugsPartialName", "{\"success\":true,\"drugs\":[" + LIPITOR + "]}");
        replies.put("providers/drugs/GetDrugByNDC", "{\"success\":true,\"drugDetails\":" + LIPITOR + "}");
        // The original dispatcher is kept and called first, so requests are still recorded and
        // answered by path. Only the TopDrugsPartialName bodies are delayed by 1500 ms.
        Dispatcher backend = server.getDispatcher();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                MockResponse reply = backend.dispatch(request);
                return request.getPath().endsWith("TopDrugsPartialName") ? reply.setBodyDelay(1500, TimeUnit.MILLISECONDS) : reply;
            }
        });
        openCabinet(entry(4, "Statin", SAVED_DAYS));
        row(latestAlert(), 0).findViewById(R.id.cabinet_check_prices_button).performClick();
        // Two partial-name requests means the one from typing plus the one started by the restore.
        // The assertions then show the lookup used NDC 111 from the later reply, not 333.
        waitFor(() -> requests.stream().filter(r -> r.getPath().endsWith("TopDrugsPartialName")).count() == 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(body("GetDrugByNDC").contains("\"ndc\":\"111\""));
        assertTrue(body("providers/v2/rx/search").contains("\"zipCode\":\"10016\""));
    }

    @Test
    public void removingAnEntryRemovesItOnTheBackendAndListsTheRest() throws Exception {
        launch(false);
        openCabinet(entry(4, "Statin", SAVED_DAYS) + "," + entry(5, "Cream", SAVED_DAYS));
        AlertDialog first = latestAlert();
        row(first, 0).findViewById(R.id.cabinet_remove_button).performClick();
        // The remove path carries the entry id 4, and the session token is sent as the
        // Authorization header.
        assertEquals("tok-1", request("providers/medicine-cabinet/4/remove").getHeader("Authorization"));
        AlertDialog updated = latestAlert();
        // After removal the list is shown in a new dialog holding only the remaining entry.
        assertNotSame(first, updated);
        assertEquals(1, rows(updated).getChildCount());
        assertEquals("Cream", ((TextView) row(updated, 0).findViewById(R.id.cabinet_name_text)).getText().toString());
    }

    @Test
    public void restoringAnExpressEntrySelectsItsSavedPackageSize() throws Exception {
        launch(true);
        // Package-size template. The first %d completes the NDC, so sizes 100 and 150 get NDCs 31
        // and 32.
        String size = "{\"ndc\":\"3%d\",\"labelName\":\"Lipitor\",\"genericAltLabelName\":\"\",\"esiDrugForm\":2,\"esiPackageSize\":%d}";
        replies.put("providers/drugs/GetPackageSizeByLabelName", "{\"success\":true,\"drugs\":["
                + String.format(size, 1, 100) + "," + String.format(size, 2, 150) + "]}");
        openCabinet(entry(4, "Syrup", "{\"drugName\":\"Lipitor\",\"packageSize\":\"150\",\"numberOfPackages\":2,\"unitType\":2,"
                + "\"zipCode\":\"10016\",\"radius\":10,\"mailOrder\":true}"));
        row(latestAlert(), 0).findViewById(R.id.cabinet_check_prices_button).performClick();
        request("TopDrugsPartialName");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        String search = body("providers/v2/rx/search");
        // The saved packageSize "150" must select the 150 option, which is sent as "150 ml" with
        // its NDC 32. numberOfPackages is sent as a string.
        assertTrue(search, search.contains("\"packageSize\":\"150 ml\""));
        assertTrue(search.contains("\"ndc\":\"32\""));
        assertTrue(search.contains("\"numberOfPackages\":\"2\""));
    }

    private void openCabinet(String entries) throws InterruptedException {
        // The reply for the first cabinet page is set before the click so the list request finds
        // it.
        replies.put("providers/medicine-cabinet/0/page/10", "{\"success\":true,\"medicineCabinets\":[" + entries + "]}");
        view(R.id.medicine_cabinet_button).performClick();
        request("providers/medicine-cabinet/0/page/10");
    }

    private static LinearLayout rows(AlertDialog dialog) {
        // Walks up three parents from the first row's name text to the ScrollView; its first child
        // holds one view per entry. This depends on the dialog's layout nesting and needs at least
        // one row to exist.
        ScrollView scroll = (ScrollView) dialog.findViewById(R.id.cabinet_name_text).getParent().getParent().getParent();
        return (LinearLayout) scroll.getChildAt(0);
    }

    private static android.view.View row(AlertDialog dialog, int index) {
        return rows(dialog).getChildAt(index);
    }
}
