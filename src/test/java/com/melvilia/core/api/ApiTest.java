/*
 * Checks the Retrofit service interfaces in two steps. First, every declared method must build a
 * request under the right base URL. Then one sample call per interface goes to a MockWebServer
 * listening on that URL's host and port, and the recorded request is checked for path, token
 * header and body. The server is started and stopped around each test.
 */
package com.melvilia.core.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.melvilia.core.webservice.request.GetDrugDetailsRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiTest {

    private MockWebServer server;

    @Before
    public void startBackend() throws Exception {
        server = new MockWebServer();
        URI base = URI.create(ApiConstants.BASE_URL);
        // Binds the mock server to the host and port of ApiConstants.BASE_URL so calls built
        // against that URL reach it. The PBM test relies on PBM_BASE_URL reaching that same host
        // and port.
        server.start(InetAddress.getByName(base.getHost()), base.getPort());
    }

    @After
    public void stopBackend() throws Exception {
        // Shutting down frees the port so the next test's startBackend can bind it again.
        server.shutdown();
    }

    @Test
    public void everyBenefitsCallIsValidAndSendsTheTokenAsAuthorization() throws Exception {
        BenefitsApi api = new Retrofit.Builder().baseUrl(ApiConstants.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create()).build().create(BenefitsApi.class);
        assertEveryMethodBuildsARequest(BenefitsApi.class, api, ApiConstants.BASE_URL);

        // Queued before the call, because MockWebServer answers requests in queue order.
        server.enqueue(new MockResponse().setBody("{\"success\":true,\"drugDetails\":{\"labelName\":\"Lipitor\"}}"));
        GetDrugDetailsRequest request = new GetDrugDetailsRequest();
        request.setNdc("111");
        // The assertion expects toString of the parsed drug details to give the label name.
        assertEquals("Lipitor", api.getDrugByNdc("tok-1", request).execute().body().getDrugDetails().toString());
        // takeRequest blocks until a request has been recorded, then returns the one sent above.
        RecordedRequest sent = server.takeRequest();
        assertEquals("/api/providers/drugs/GetDrugByNDC", sent.getPath());
        assertEquals("tok-1", sent.getHeader("Authorization"));
        // Gson leaves out null fields by default, so only ndc appears and the unset drugName is
        // absent.
        assertEquals("{\"ndc\":\"111\"}", sent.getBody().readUtf8());
    }

    @Test
    public void pbmCallsGoToThePbmBackendWithTheTokenHeader() throws Exception {
        // PbmApi comes from the app's ApiClient2 instead of a Retrofit instance built in the test.
        PbmApi api = ApiClient2.getInstance().getPbmApi();
        assertEveryMethodBuildsARequest(PbmApi.class, api, ApiConstants.PBM_BASE_URL);

        server.enqueue(new MockResponse().setBody("true"));
        // An empty request is enough here, and the body "true" is parsed as a Boolean.
        assertTrue(api.isFeaturedNdc("tok-1", new GetDrugDetailsRequest()).execute().body());
        RecordedRequest sent = server.takeRequest();
        assertEquals("/pbm/Drugs/GetFeaturedNDC", sent.getPath());
        // PbmApi sends the token in a header named token, whereas BenefitsApi uses Authorization.
        assertEquals("tok-1", sent.getHeader("token"));
    }

    @Test
    public void singletonHasOneInstance() {
        // Two calls must return the very same object, compared by reference.
        assertSame(Singleton.getInstance(), Singleton.getInstance());
    }

    /**
     * Calls each method with plain arguments: Retrofit checks its annotations and builds the request.
     */
    private static void assertEveryMethodBuildsARequest(Class<?> service, Object api, String baseUrl) throws Exception {
        for (Method method : service.getDeclaredMethods()) {
            Class<?>[] types = method.getParameterTypes();
            Object[] args = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                // Picks an argument by parameter type: "1" for String, 1 for int, an empty list
                // for List, and a JSON "{}" body for RequestBody. Any other type is built with its
                // no-argument constructor, which throws if the type has none.
                args[i] = types[i] == String.class ? "1" : types[i] == int.class ? 1 : types[i] == List.class ? new ArrayList<>()
                        : types[i] == RequestBody.class ? RequestBody.create("{}", MediaType.get("application/json"))
                        : types[i].getDeclaredConstructor().newInstance();
            }
            // On Retrofit's proxy, invoke checks the method's annotations and returns a Call
            // without sending anything. request() then builds the HTTP request, so a bad
            // annotation fails here.
            Call<?> call = (Call<?>) method.invoke(api, args);
            // The method name is the failure message, so a failing assertion names the method
            // whose URL lies outside the base.
            assertTrue(method.getName(), call.request().url().toString().startsWith(baseUrl));
        }
    }
}
