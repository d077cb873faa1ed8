/*
 * Loads stub-backend.json from the classpath once, binds an HttpServer to the host and port of the
 * given base URL, and passes every request under its path to serve with that prefix cut off. serve
 * parses the body, treats anything that is not a JSON object as an empty one, matches the
 * remaining path exactly or by pattern, and builds each reply on the envelope from answer; other
 * paths get a 404 with no body. The cabinet map and nextCabinetId are shared by all requests and
 * live only in memory. A cabinet page skips as many entries as the first number in the path and
 * takes at most the second, so medicine-cabinet/5/page/10 returns at most entries six to fifteen.
 * text and number turn a missing field into an empty string or 0, and a zip code absent from the
 * data returns no pharmacies unless mail order is asked for.
 */
package stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the benefits backend, which can't be had here. It serves on this machine, at the
 * base URL of ApiConstants, the calls of BenefitsApi that the app makes, with their paths and JSON
 * shapes, working from the drugs, pharmacies and zip codes of stub-backend.json. The medicine
 * cabinet lives in memory.
 */
public class StubBackend {

    private final JsonObject data;
    private final Map<Integer, JsonObject> cabinet = new LinkedHashMap<>();
    private int nextCabinetId = 1;
    private final HttpServer server;

    public StubBackend(String baseUrl) throws IOException {
        data = JsonParser.parseReader(new InputStreamReader(StubBackend.class.getResourceAsStream("/stub-backend.json"),
                StandardCharsets.UTF_8)).getAsJsonObject();
        URI base = URI.create(baseUrl);
        server = HttpServer.create(new InetSocketAddress(base.getHost(), base.getPort()), 0);
        server.createContext(base.getPath(), exchange -> serve(exchange, exchange.getRequestURI().getPath().substring(base.getPath().length())));
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange, String path) throws IOException {
        String[] parts = path.split("/");
        JsonElement request = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8));
        JsonObject body = request.isJsonObject() ? request.getAsJsonObject() : new JsonObject();
        JsonObject reply;
        if (path.equals("providers/drugs/TopDrugsPartialName")) {
            reply = searchDrugNames(text(body, "drugName"), body.get("maxResults").getAsInt());
        } else if (path.equals("providers/drugs/GetDrugByNDC")) {
            JsonObject drug = drugByNdc(text(body, "ndc"));
            reply = answer(drug != null);
            reply.add("drugDetails", drug);
        } else if (path.equals("providers/drugs/GetPackageSizeByLabelName")) {
            reply = answer(true);
            reply.add("drugs", drugsWhere("labelName", text(body, "drugName")));
        } else if (path.equals("providers/v2/drugs/GetFeaturedNDC")) {
            JsonObject drug = drugByNdc(text(body, "ndc"));
            reply = answer(true);
            reply.addProperty("featured", drug != null && drug.get("featured").getAsBoolean());
        } else if (path.equals("providers/expressscripts/FeaturedDrugAttestation")) {
            reply = answer(true);
            reply.add("attestation", data.get("attestation"));
        } else if (path.equals("providers/v2/rx/search")) {
            reply = answer(true);
            reply.add("pharmacyData", searchPharmacies(body));
        } else if (path.matches("providers/medicine-cabinet/\\d+/page/\\d+")) {
            reply = answer(true);
            JsonArray page = new JsonArray();
            cabinet.values().stream().skip(Integer.parseInt(parts[2])).limit(Integer.parseInt(parts[4])).forEach(page::add);
            reply.add("medicineCabinets", page);
        } else if (path.equals("providers/medicine-cabinet")) {
            body.addProperty("id", nextCabinetId);
            cabinet.put(nextCabinetId++, body);
            reply = answer(true);
        } else if (path.matches("providers/medicine-cabinet/\\d+/remove")) {
            reply = answer(cabinet.remove(Integer.parseInt(parts[2])) != null);
        } else if (path.matches("providers/rx/savecard/\\d+")) {
            reply = answer(pharmacyById(Integer.parseInt(parts[3])) != null);
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] bytes = new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * Drugs whose label name contains the typed text, one entry per label name.
     */
    private JsonObject searchDrugNames(String typed, int maxResults) {
        JsonArray drugs = new JsonArray();
        Map<String, JsonElement> byLabel = new LinkedHashMap<>();
        for (JsonElement drug : data.getAsJsonArray("drugs")) {
            String label = text(drug.getAsJsonObject(), "labelName");
            if (label.toLowerCase().contains(typed.toLowerCase())) {
                byLabel.putIfAbsent(label, drug);
            }
        }
        byLabel.values().stream().limit(maxResults).forEach(drugs::add);
        JsonObject reply = answer(true);
        reply.add("drugs", drugs);
        return reply;
    }

    /**
     * Prices the requested quantity (pills per day times days, or packages times the package's
     * size) at every pharmacy within the radius of the zip code, or at the mail-order pharmacy.
     * Results carry no drug names: the app fills them in from the names given here.
     */
    private JsonObject searchPharmacies(JsonObject request) {
        JsonObject drug = drugByNdc(text(request, "ndc"));
        JsonObject result = new JsonObject();
        JsonArray results = new JsonArray();
        result.add("results", results);
        if (drug == null) {
            result.addProperty("brandName", "");
            result.addProperty("genericName", "");
            return result;
        }
        boolean brand = drug.get("isBrand").getAsInt() == 1;
        String brandName = brand ? text(drug, "labelName") : "";
        String genericName = brand ? text(drug, "genericAltLabelName") : text(drug, "labelName");
        result.addProperty("brandName", brandName);
        result.addProperty("genericName", genericName);
        result.addProperty("ndc", text(drug, "ndc"));
        result.addProperty("genericNdc", brand ? text(drug, "genericAltNdc") : text(drug, "ndc"));

        String packages = text(request, "numberOfPackages");
        double quantity = packages.isEmpty()
                ? number(request, "pillsPerDay") * number(request, "numberOfDays")
                : Double.parseDouble(packages) * Double.parseDouble(text(request, "packageSize").replaceAll("[^0-9.].*", ""));
        double brandCost = brandName.isEmpty() ? 0 : number(drug, "brandUnitPrice") * quantity;
        double genericCost = genericName.isEmpty() ? 0 : number(drug, "genericUnitPrice") * quantity;

        boolean mailOrder = request.has("mailOrder") && request.get("mailOrder").getAsBoolean();
        if (drug.get("featured").getAsBoolean() && !mailOrder) {
            JsonObject offers = data.getAsJsonObject("homeDelivery");
            JsonObject homeDelivery = new JsonObject();
            if (brandCost > 0) {
                homeDelivery.add("brand", offer(brandCost * number(offers, "priceFactor"), text(offers, "url")));
            }
            if (genericCost > 0) {
                homeDelivery.add("generic", offer(genericCost * number(offers, "priceFactor"), text(offers, "url")));
            }
            result.add("homeDelivery", homeDelivery);
        }

        JsonArray zip = data.getAsJsonObject("zips").getAsJsonArray(text(request, "zipCode"));
        for (JsonElement element : data.getAsJsonArray("pharmacies")) {
            JsonObject pharmacy = element.getAsJsonObject();
            boolean mailOrderPharmacy = pharmacy.has("mailOrder");
            double distance = zip == null || mailOrderPharmacy ? 0 : miles(zip.get(0).getAsDouble(), zip.get(1).getAsDouble(),
                    number(pharmacy, "geoLat"), number(pharmacy, "geoLong"));
            if (mailOrder != mailOrderPharmacy || (!mailOrder && (zip == null || distance > number(request, "radius")))) {
                continue;
            }
            JsonObject provider = pharmacy.deepCopy();
            provider.addProperty("providerName", text(pharmacy, "facilityName"));
            provider.addProperty("distance", Math.round(distance * 10) / 10.0);
            JsonObject row = new JsonObject();
            row.add("id", pharmacy.get("id"));
            row.addProperty("price", cents(brandCost * number(pharmacy, "priceFactor")));
            row.addProperty("genericPrice", cents(genericCost * number(pharmacy, "priceFactor")));
            row.add("provider", provider);
            results.add(row);
        }
        return result;
    }

    private static JsonObject offer(double price, String url) {
        JsonObject offer = new JsonObject();
        offer.addProperty("discountedPrice", cents(price));
        offer.addProperty("url", url);
        return offer;
    }

    private static double miles(double lat1, double long1, double lat2, double long2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLong = Math.toRadians(long2 - long1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLong / 2), 2);
        return 3958.8 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static double cents(double amount) {
        return Math.round(amount * 100) / 100.0;
    }

    private JsonObject drugByNdc(String ndc) {
        JsonArray drugs = drugsWhere("ndc", ndc);
        return drugs.isEmpty() ? null : drugs.get(0).getAsJsonObject();
    }

    private JsonArray drugsWhere(String field, String value) {
        JsonArray matches = new JsonArray();
        for (JsonElement drug : data.getAsJsonArray("drugs")) {
            if (text(drug.getAsJsonObject(), field).equals(value)) {
                matches.add(drug);
            }
        }
        return matches;
    }

    private JsonObject pharmacyById(int id) {
        for (JsonElement pharmacy : data.getAsJsonArray("pharmacies")) {
            if (pharmacy.getAsJsonObject().get("id").getAsInt() == id) {
                return pharmacy.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject answer(boolean success) {
        JsonObject reply = new JsonObject();
        reply.addProperty("success", success);
        return reply;
    }

    private static String text(JsonObject object, String field) {
        return object.has(field) && !object.get(field).isJsonNull() ? object.get(field).getAsString() : "";
    }

    private static double number(JsonObject object, String field) {
        return object.has(field) ? object.get(field).getAsDouble() : 0;
    }
}
