/*
 * Performs the login round trip. It posts the email and password as JSON, turns a refused answer
 * into an IOException carrying the server's message, and reads the token, shop id and user from a
 * successful answer into SessionManager. A second request then fetches the shop's details through
 * SaleService, using the shop id just stored, so SessionManager.start must come first. Both
 * requests block the calling thread.
 */
package sn.quincaillerie.quincaillerie_desktop.service;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import sn.quincaillerie.quincaillerie_desktop.config.AppConfig;
import sn.quincaillerie.quincaillerie_desktop.model.ErrorResponse;
import sn.quincaillerie.quincaillerie_desktop.model.ShopDetailsDto;
import sn.quincaillerie.quincaillerie_desktop.model.User;
import sn.quincaillerie.quincaillerie_desktop.utils.SessionManager;

/**
 * Logs in at /auth/login and fills the session: token, shop id, user, then the shop's details.
 */
public class AuthService {
    /**
     * One client is shared by every login. Connecting and reading each wait at most 30 seconds
     * before the call throws.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();
    private static final Gson gson = new Gson();

    public static void login(String email, String password) throws IOException {
        JsonObject credentials = new JsonObject();
        credentials.addProperty("email", email);
        credentials.addProperty("password", password);
        Request request = new Request.Builder()
                .url(AppConfig.API_BASE_URL + "/auth/login")
                .post(RequestBody.create(gson.toJson(credentials), MediaType.get("application/json")))
                .build();
        JsonObject answer;
        try (Response response = client.newCall(request).execute()) {
            // The body is read once, inside the try block, because the response is closed after
            // it. A missing body becomes "", which Gson reads as null, so a refused call with no
            // body yields a message such as "Erreur 500".
            String body = response.body() != null ? response.body().string() : "";
            if (!response.isSuccessful()) {
                ErrorResponse error = gson.fromJson(body, ErrorResponse.class);
                throw new IOException(error != null ? error.getFirstErrorMessage() : "Erreur " + response.code());
            }
            answer = gson.fromJson(body, JsonObject.class);
        }
        // A successful answer must carry a "user" object. Without it, u is null and text() fails
        // with a NullPointerException before the session is touched.
        JsonObject u = answer.getAsJsonObject("user");
        User user = User.Companion.builder()
                .id(text(u, "id"))
                .email(text(u, "email"))
                .phone(text(u, "phone"))
                .firstName(text(u, "firstName"))
                .lastName(text(u, "lastName"))
                .role(text(u, "role"))
                .build();
        // This must run before the next line, which reads the shop id back from SessionManager.
        SessionManager.start(text(answer, "token"), text(answer, "shopId"), user);

        // If this request throws, the exception reaches the caller but the token, shop id and user
        // set just above stay in place. The shop fields stay unset.
        ShopDetailsDto shop = SaleService.getShopDetails(SessionManager.getShopId());
        SessionManager.setShop(shop.getName(), shop.getAddress(), shop.getEmail());
    }

    /**
     * Returns null when the member is absent or JSON null. Otherwise it returns getAsString, so a
     * number such as 42 comes back as "42", while an object or array value throws.
     */
    private static String text(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
