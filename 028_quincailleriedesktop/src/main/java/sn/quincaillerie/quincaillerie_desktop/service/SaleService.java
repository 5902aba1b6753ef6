/*
 * Wraps the shop back end's HTTP API for invoices, dashboard figures, stock value and shop
 * details, sharing one OkHttp client and one Gson instance. Each public method reads the token,
 * and most also read the shop id, from SessionManager and throws IOException before any network
 * call when they are missing. Each sends a request with a bearer Authorization header and turns a
 * non-2xx reply into an IOException whose text comes from parseErrorMessage. getDashboardKpis
 * falls back to buildDashboardKpisFromSales, and so to getAllSalesForShop, when the server reports
 * no sales and no revenue for the day. Every call blocks the calling thread until the reply
 * arrives or a timeout ends it.
 */
package sn.quincaillerie.quincaillerie_desktop.service;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;

import java.io.IOException;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import sn.quincaillerie.quincaillerie_desktop.config.AppConfig;
import sn.quincaillerie.quincaillerie_desktop.model.DashboardKpiDto;
import sn.quincaillerie.quincaillerie_desktop.model.ErrorResponse;
import sn.quincaillerie.quincaillerie_desktop.model.InvoiceRequest;
import sn.quincaillerie.quincaillerie_desktop.model.InvoiceResponse;
import sn.quincaillerie.quincaillerie_desktop.model.Sale;
import sn.quincaillerie.quincaillerie_desktop.model.ShopDetailsDto;
import sn.quincaillerie.quincaillerie_desktop.utils.SessionManager;

public class SaleService {

    private static final String BASE_URL_INVOICES = AppConfig.API_BASE_URL + "/admin/invoices";
    private static final String BASE_URL_DASHBOARD = AppConfig.API_BASE_URL + "/admin/dashboard";
    private static final String BASE_URL_SHOPS = AppConfig.API_BASE_URL + "/admin/shops";
    
    private static final int CONNECT_TIMEOUT = 30;
    private static final int READ_TIMEOUT = 30;
    private static final int WRITE_TIMEOUT = 30;
    /**
     * One static client serves every method; each Response is closed by try-with-resources so its
     * connection can be reused. Connect, read and write each time out after 30 seconds, and a
     * timeout surfaces as an IOException.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
            .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
            .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
            .build();
    
    private static final DateTimeFormatter DATE_TIME_FORMATTER = DateTimeFormatter.ISO_LOCAL_DATE_TIME;
    /**
     * Writes LocalDateTime as ISO local date-time text and reads the same form back, so a
     * timestamp carrying an offset or zone fails LocalDateTime.parse during deserialization.
     */
    private static final Gson gson = new GsonBuilder()
            .registerTypeAdapter(LocalDateTime.class, (JsonSerializer<LocalDateTime>) (src, typeOfSrc, context) -> new JsonPrimitive(DATE_TIME_FORMATTER.format(src)))
            .registerTypeAdapter(LocalDateTime.class, (JsonDeserializer<LocalDateTime>) (json, typeOfT, context) -> LocalDateTime.parse(json.getAsString(), DATE_TIME_FORMATTER))
            .create();

    /**
     * Consumes the response body, which can be read only once, so callers must not read it before
     * this. Any exception from parsing or from getFirstErrorMessage, for example on a body that is
     * not JSON, falls back to the raw body text behind a generic prefix.
     */
    private static String parseErrorMessage(Response response) throws IOException {
        String errorBody = response.body() != null ? response.body().string() : "{}";
        try {
            ErrorResponse errorResponse = gson.fromJson(errorBody, ErrorResponse.class);
            return errorResponse.getFirstErrorMessage();
        } catch (Exception e) {
            return "Erreur inconnue: " + errorBody;
        }
    }

    /**
     * Fetches one page of the session shop's invoices, selected by the shopId header, and expects
     * a paged object whose "content" array holds InvoiceResponse items. Each item becomes a Sale
     * through the Sale(InvoiceResponse) constructor, preserving server order.
     */
    public static List<Sale> getAllSalesForShop(int page, int size) throws IOException {
        String token = SessionManager.getToken();
        String shopId = SessionManager.getShopId();

        // Checked before any request is built, so nothing is sent without both credentials; this
        // check is repeated in the other methods.
        if (token == null || token.isEmpty() || shopId == null || shopId.isEmpty()) {
            throw new IOException("Utilisateur non authentifié ou ID de magasin non disponible.");
        }

        HttpUrl.Builder urlBuilder = HttpUrl.parse(BASE_URL_INVOICES).newBuilder();
        urlBuilder.addQueryParameter("page", String.valueOf(page));
        urlBuilder.addQueryParameter("size", String.valueOf(size));

        Request httpRequest = new Request.Builder()
                .url(urlBuilder.build())
                .get()
                .addHeader("Authorization", "Bearer " + token)
                .addHeader("shopId", shopId)
                .build();

        try (Response response = client.newCall(httpRequest).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("Échec de la récupération des ventes: " + parseErrorMessage(response));
            }
            String responseBody = response.body().string();
            JsonObject jsonObject = gson.fromJson(responseBody, JsonObject.class);
            JsonArray contentArray = jsonObject.getAsJsonArray("content");
            InvoiceResponse[] invoiceResponseArray = gson.fromJson(contentArray, InvoiceResponse[].class);
            return Arrays.stream(invoiceResponseArray)
                         .map(Sale::new)
                         .collect(Collectors.toList());
        }
    }
    
    // MÉTHODE POUR RÉCUPÉRER LES KPI DU DASHBOARD
    public static DashboardKpiDto getDashboardKpis(LocalDate date) throws IOException {
        String token = SessionManager.getToken();
        String shopId = SessionManager.getShopId();
        if (token == null || token.isEmpty() || shopId == null || shopId.isEmpty()) {
            throw new IOException("Utilisateur non authentifié ou ID de magasin non disponible.");
        }
        // LocalDate.toString gives the ISO yyyy-MM-dd form the query expects; a null date throws
        // NullPointerException here.
        String url = String.format("%s/kpis?date=%s", BASE_URL_DASHBOARD, date.toString());
        Request httpRequest = new Request.Builder()
                .url(url)
                .get()
                .addHeader("Authorization", "Bearer " + token)
                .addHeader("shopId", shopId)
                .build();
        try (Response response = client.newCall(httpRequest).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("Échec de la récupération des KPIs: " + parseErrorMessage(response));
            }
            DashboardKpiDto kpis = gson.fromJson(response.body().string(), DashboardKpiDto.class);
            // A null result, as from an empty body, means the whole KPI set is rebuilt from the
            // invoice list.
            if (kpis == null) {
                return buildDashboardKpisFromSales(date);
            }

            // The fallback runs only when both count and revenue are zero or below, and then each
            // of the four fields is replaced only where the server value is zero or below.
            // Example: server count 0, revenue 0, commission 5 gives local count and revenue but
            // keeps commission 5. Pending orders and out-of-stock counts are never replaced. The
            // fallback makes a second request, and its IOException propagates even though the KPI
            // call succeeded.
            boolean needsFallback = kpis.getTodaySalesCount() <= 0 && kpis.getTodayRevenue() <= 0;
            if (needsFallback) {
                DashboardKpiDto fallback = buildDashboardKpisFromSales(date);
                if (kpis.getTodaySalesCount() <= 0) {
                    kpis.setTodaySalesCount(fallback.getTodaySalesCount());
                }
                if (kpis.getTodayRevenue() <= 0) {
                    kpis.setTodayRevenue(fallback.getTodayRevenue());
                }
                if (kpis.getTodayPlatformCommission() <= 0) {
                    kpis.setTodayPlatformCommission(fallback.getTodayPlatformCommission());
                }
                if (kpis.getTodayServiceFees() <= 0) {
                    kpis.setTodayServiceFees(fallback.getTodayServiceFees());
                }
            }
            return kpis;
        }
    }
    
    // MÉTHODE POUR RÉCUPÉRER LA VALEUR TOTALE DU STOCK
    public static BigDecimal getTotalStockValue() throws IOException {
        String token = SessionManager.getToken();
        String shopId = SessionManager.getShopId();
        if (token == null || token.isEmpty() || shopId == null || shopId.isEmpty()) {
            throw new IOException("Utilisateur non authentifié ou ID de magasin non disponible.");
        }
        String url = String.format("%s/stock-value", BASE_URL_DASHBOARD);
        Request httpRequest = new Request.Builder()
                .url(url)
                .get()
                .addHeader("Authorization", "Bearer " + token)
                .addHeader("shopId", shopId)
                .build();
        try (Response response = client.newCall(httpRequest).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("Échec de la récupération de la valeur du stock: " + parseErrorMessage(response));
            }
            // The body must be a bare number; quoted or blank text makes the BigDecimal
            // constructor throw NumberFormatException, which is unchecked and not wrapped in
            // IOException.
            return new BigDecimal(response.body().string());
        }
    }

    /**
     * Recomputes one day's figures on the client from invoices. Only sales whose timestamp falls
     * on the given local date count; sales with no date are dropped. Example: three matching sales
     * of 100, 250 and 50 give count 3 and revenue 400. Pending orders and out-of-stock counts are
     * set to zero because invoices do not carry them.
     */
    private static DashboardKpiDto buildDashboardKpisFromSales(LocalDate date) throws IOException {
        // Only the first page of at most 1000 invoices is read, so sales beyond it are left out of
        // the sums.
        List<Sale> sales = getAllSalesForShop(0, 1000);
        List<Sale> salesForDate = sales.stream()
                .filter(sale -> sale.getDate() != null && sale.getDate().toLocalDate().equals(date))
                .collect(Collectors.toList());
        // Sums use double, so money totals carry floating-point rounding.
        double revenue = salesForDate.stream().mapToDouble(Sale::getAmount).sum();
        double commission = salesForDate.stream().mapToDouble(Sale::getCommission).sum();
        double fees = salesForDate.stream().mapToDouble(Sale::getServiceFee).sum();

        DashboardKpiDto fallback = new DashboardKpiDto();
        fallback.setTodaySalesCount(salesForDate.size());
        fallback.setTodayRevenue(revenue);
        fallback.setPendingOrdersCount(0);
        fallback.setOutOfStockProductsCount(0);
        fallback.setTodayPlatformCommission(commission);
        fallback.setTodayServiceFees(fees);
        return fallback;
    }

    // MÉTHODE POUR RÉCUPÉRER LES DÉTAILS D'UN MAGASIN
    public static ShopDetailsDto getShopDetails(String shopId) throws IOException {
        // Unlike the other methods, the shop id comes from the argument rather than the session,
        // and no shopId header is sent.
        String token = SessionManager.getToken();
        if (token == null || token.isEmpty() || shopId == null || shopId.isEmpty()) {
            throw new IOException("Utilisateur non authentifié ou ID de magasin non disponible.");
        }
        // The id is placed into the path as given, without URL encoding.
        String url = String.format("%s/%s", BASE_URL_SHOPS, shopId);
        Request httpRequest = new Request.Builder()
                .url(url)
                .get()
                .addHeader("Authorization", "Bearer " + token)
                .build();
        try (Response response = client.newCall(httpRequest).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("Échec de la récupération des détails du magasin: " + parseErrorMessage(response));
            }
            return gson.fromJson(response.body().string(), ShopDetailsDto.class);
        }
    }

    public static UUID saveInvoice(InvoiceRequest invoiceRequest) throws IOException {
        String token = SessionManager.getToken();
        String shopId = SessionManager.getShopId();
        if (token == null || token.isEmpty() || shopId == null || shopId.isEmpty()) {
            throw new IOException("Utilisateur non authentifié ou ID de magasin non disponible.");
        }
        
        // Overwrites the caller's shopId with the session value, mutating the passed request;
        // UUID.fromString throws IllegalArgumentException if the session id is not a UUID.
        invoiceRequest.setShopId(UUID.fromString(shopId));

        String json = gson.toJson(invoiceRequest);
        RequestBody body = RequestBody.create(json, MediaType.get("application/json"));
        Request httpRequest = new Request.Builder()
                .url(BASE_URL_INVOICES)
                .post(body)
                .addHeader("Authorization", "Bearer " + token)
                .build();
        try (Response response = client.newCall(httpRequest).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("Échec de l'enregistrement de la facture: " + parseErrorMessage(response));
            }
            InvoiceResponse invoiceResponse = gson.fromJson(response.body().string(), InvoiceResponse.class);
            // Only the server-assigned id is kept from the created invoice.
            return invoiceResponse.getId();
        }
    }
    
    public static byte[] downloadInvoicePdf(UUID invoiceId) throws IOException {
        String token = SessionManager.getToken();
        // Only the token is required here; the invoice id is not checked, and a null id would put
        // the text "null" into the path.
        if (token == null || token.isEmpty()) {
            throw new IOException("Non authentifié. Veuillez vous reconnecter.");
        }
        String url = String.format("%s/%s/pdf", BASE_URL_INVOICES, invoiceId);
        Request httpRequest = new Request.Builder()
                .url(url)
                .get()
                .addHeader("Authorization", "Bearer " + token)
                .build();
        try (Response response = client.newCall(httpRequest).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("Échec du téléchargement du PDF de la facture: " + parseErrorMessage(response));
            }
            // The whole PDF is read into memory as one array.
            return response.body().bytes();
        }
    }
}
