/*
 * Shared harness for pharmacy search screen tests. It starts a MockWebServer on the host and port
 * of ApiConstants.BASE_URL, answers each request from a reply map keyed by path, records every
 * request, and stores a session token before each test. Subclasses call launch, then drive the
 * form with the helpers and read back requests with request and body. Waiting is done by idling
 * the main looper in short sleeps, because replies come back on network threads.
 */
package com.melvilia.mybenefitswork.ui.pharmacy.newPBM.pharmacysearch;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import androidx.recyclerview.widget.RecyclerView;

import com.melvilia.core.api.ApiConstants;
import com.melvilia.medflix.R;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Runs the screen against a local MockWebServer at ApiConstants.BASE_URL: replies by path, every
 * request kept, and the session token "tok-1" stored as the larger app's sign-in does.
 */
public abstract class ScreenTestBase {

    /**
     * Drug fixture with brand NDC 111 and generic NDC 222. The generic name carries a trailing
     * space.
     */
    static final String LIPITOR = "{\"ndc\":\"111\",\"genericAltNdc\":\"222\",\"labelName\":\"Lipitor\","
            + "\"genericAltLabelName\":\"Atorvastatin \",\"drugform\":1,\"esiDrugForm\":1,\"packageSize\":\"1\",\"isBrand\":1}";
    /**
     * Three results: Beta (id 7) has a phone number, Alpha (id 8) has no phone and a generic price
     * of 0, and Gamma (id 9) has its own brand and generic names.
     */
    static final String RESULTS = "{\"success\":true,\"pharmacyData\":{\"brandName\":\"Lipitor\",\"genericName\":\"Atorvastatin\","
            + "\"ndc\":\"111\",\"genericNdc\":\"222\",\"results\":["
            + "{\"id\":7,\"price\":90.5,\"genericPrice\":12,\"provider\":{\"facilityName\":\"Beta\",\"address\":\"1 Main St\",\"phone\":\"555.123.4567\",\"distance\":2.5}},"
            + "{\"id\":8,\"price\":80,\"genericPrice\":0,\"provider\":{\"facilityName\":\"Alpha\",\"address\":\"2 Oak St\",\"distance\":0.4}},"
            + "{\"id\":9,\"brandName\":\"Other\",\"genericName\":\"Own\",\"price\":70,\"genericPrice\":9,\"provider\":{\"facilityName\":\"Gamma\",\"address\":\"3 Elm St\",\"distance\":1.2}}]}}";

    /**
     * Concurrent map, because tests write replies while the server thread reads them.
     */
    final Map<String, String> replies = new ConcurrentHashMap<>();
    /**
     * Copy-on-write list, because the server thread appends while the test thread streams over it.
     */
    final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();
    MockWebServer server;
    PharmacySearchActivity activity;

    @Before
    public void startBackend() throws Exception {
        replies.put("providers/drugs/TopDrugsPartialName", "{\"success\":true,\"drugs\":[" + LIPITOR + "]}");
        replies.put("providers/v2/rx/search", RESULTS);
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request);
                // Strips the base URL's path prefix. With a base path of /x/, a request to
                // /x/providers/v2/rx/search looks up providers/v2/rx/search. Query strings stay in
                // the key, and unknown paths get {"success":true}.
                String path = request.getPath().substring(URI.create(ApiConstants.BASE_URL).getPath().length());
                return new MockResponse().setBody(replies.getOrDefault(path, "{\"success\":true}"));
            }
        });
        URI base = URI.create(ApiConstants.BASE_URL);
        // Binding to the base URL's own host and port lets the app reach the server unchanged; the
        // port must be free.
        server.start(InetAddress.getByName(base.getHost()), base.getPort());
        // commit writes synchronously, so the token is stored before any activity launches and
        // sends it.
        RuntimeEnvironment.getApplication().getSharedPreferences("session", Context.MODE_PRIVATE).edit().putString("token", "tok-1").commit();
    }

    @After
    public void stopBackend() throws Exception {
        server.shutdown();
    }

    /**
     * The isExpressScript extra selects between the express and the days-supply form.
     */
    PharmacySearchActivity launch(boolean expressScript) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PharmacySearchActivity.class).putExtra("isExpressScript", expressScript);
        activity = Robolectric.buildActivity(PharmacySearchActivity.class, intent).setup().get();
        return activity;
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 500 times, idling the main looper and sleeping 10 ms each time, about five
        // seconds in all. Then it idles once more and fails with "timed out" if the condition
        // still does not hold.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }

    /**
     * The last request whose path ends with the given text, once it has arrived and the app has had
     * time to take the reply.
     */
    RecordedRequest request(String path) throws InterruptedException {
        waitFor(() -> requests.stream().anyMatch(r -> r.getPath().endsWith(path)));
        // About 300 ms of extra idling after the request arrives, so its reply is received and
        // applied on the main thread before the test checks the screen.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // reduce keeps the later element each time, so this returns the most recent match.
        return requests.stream().filter(r -> r.getPath().endsWith(path)).reduce((a, b) -> b).get();
    }

    String body(String path) throws InterruptedException {
        // Reading a clone leaves the recorded body intact, so the same request can be read again.
        return request(path).getBody().clone().readUtf8();
    }

    /**
     * The text of the view with the given id in each row of the list, laid out at full width.
     */
    static List<String> rowTexts(RecyclerView list, int id) {
        // Width exactly 720 and height unspecified, so every row is laid out and present as a
        // child.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        list.layout(0, 0, 720, list.getMeasuredHeight());
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    static AlertDialog latestAlert() {
        // Idling first lets a dialog posted by earlier work appear before the latest dialog is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    AutoCompleteTextView typeDrug(String typed) throws InterruptedException {
        AutoCompleteTextView input = view(R.id.drug_name_input);
        input.requestFocus();
        input.setText(typed);
        // Waits until the suggestion request has answered and the adapter holds at least one item.
        waitFor(() -> input.getAdapter().getCount() > 0);
        return input;
    }

    /**
     * Takes the suggestion at the position, as the dropdown does: its text, then the click.
     */
    void pick(AutoCompleteTextView input, int position) {
        // Passing false sets the text without filtering, so no new search starts. The listener
        // then gets null for the parent and view, so it may rely only on the position.
        input.setText(input.getAdapter().getItem(position).toString(), false);
        input.getOnItemClickListener().onItemClick(null, null, position, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    void chooseDrug(String typed, int position) throws InterruptedException {
        pick(typeDrug(typed), position);
    }

    void fillDaysSupply(String pills, String days, String zip) {
        ((EditText) view(R.id.pills_input)).setText(pills);
        ((EditText) view(R.id.days_input)).setText(days);
        ((EditText) view(R.id.zip_input)).setText(zip);
    }

    /**
     * Chooses Lipitor (days supply), fills the form and checks prices with the RESULTS reply.
     */
    void searchLipitor() throws InterruptedException {
        searchLipitorWith(RESULTS);
    }

    void searchLipitorWith(String results) throws InterruptedException {
        // The NDC lookup reply must be in place before the drug is chosen, because choosing
        // fetches it. The screen waits for that reply before filling the form and checking prices.
        replies.put("providers/drugs/GetDrugByNDC", "{\"success\":true,\"drugDetails\":" + LIPITOR + "}");
        replies.put("providers/v2/rx/search", results);
        chooseDrug("Lip", 0);
        request("GetDrugByNDC");
        fillDaysSupply("2", "30", "10001");
        view(R.id.check_prices_button).performClick();
        request("providers/v2/rx/search");
    }
}
