package sn.quincaillerie.quincaillerie_desktop.service;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import sn.quincaillerie.quincaillerie_desktop.config.AppConfig;
import sn.quincaillerie.quincaillerie_desktop.model.ErrorResponse;
import sn.quincaillerie.quincaillerie_desktop.model.Product;
import sn.quincaillerie.quincaillerie_desktop.model.ProductDto;
import sn.quincaillerie.quincaillerie_desktop.model.StockAdjustmentRequestDto;
import sn.quincaillerie.quincaillerie_desktop.utils.SessionManager;

/**
 * Static client for the /admin/products API. Every call needs a session token and a shop id, and
 * sends them as the Authorization and shopId headers.
 */
public class ProductService {
    private static final String BASE_URL = AppConfig.API_BASE_URL + "/admin/products";
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8"); // Pour les requêtes POST JSON sans fichier
    private static final int CONNECT_TIMEOUT = 30;
    private static final int READ_TIMEOUT = 30;
    private static final int WRITE_TIMEOUT = 30;

    /**
     * One OkHttpClient is shared by all calls, so its connection pool is reused. Each timeout is
     * 30 seconds.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
            .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
            .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
            .build();

    // Formatteur de date pour la (dé)sérialisation des LocalDateTime
    private static final DateTimeFormatter DATE_TIME_FORMATTER = DateTimeFormatter.ISO_LOCAL_DATE_TIME;


    // Gson avec adaptateurs pour LocalDateTime
    private static final Gson gson = new GsonBuilder()
            // Enregistrer un sérialiseur pour LocalDateTime
            .registerTypeAdapter(LocalDateTime.class, (JsonSerializer<LocalDateTime>) (src, typeOfSrc, context) ->
                    new JsonPrimitive(DATE_TIME_FORMATTER.format(src)))
            // Enregistrer un désérialiseur pour LocalDateTime
            .registerTypeAdapter(LocalDateTime.class, (JsonDeserializer<LocalDateTime>) (json, typeOfT, context) ->
                    LocalDateTime.parse(json.getAsString(), DATE_TIME_FORMATTER))
            .create();

    // Méthode utilitaire pour parser les messages d'erreur du backend
    private static String parseErrorMessage(Response response) throws IOException {
        // This reads and consumes the body, so the response cannot be read again afterwards. A
        // missing body is treated as "{}".
        String errorBody = response.body() != null ? response.body().string() : "{}";
        try {
            // An empty body makes fromJson return null and non-JSON makes it throw. Both end in
            // the catch below, which shows the raw body.
            ErrorResponse errorResponse = gson.fromJson(errorBody, ErrorResponse.class);
            return errorResponse.getFirstErrorMessage();
        } catch (Exception e) {
            // Fallback si le parsing du JSON d'erreur échoue
            return "Erreur inconnue: " + errorBody;
        }
    }


    // --- Récupération de Produits (GET) ---

    /**
     * Récupère tous les produits d'une boutique (pas de recherche ni de catégorie).
     */
    public static List<Product> getAllProductsForShop(int page, int size) throws IOException {
        // An empty query with a null category sends no filter, only paging. The shop id comes from
        // the session.
        return searchProducts(SessionManager.getShopId(), "", null, page, size);
    }

    // --- Création de Produit (POST Multipart) ---

    /**
     * Crée un nouveau produit avec une image (facultative) et des données JSON via multipart/form-data.
     * @param productDto Les données du produit à créer.
     * @param imageFile Le fichier image (facultatif, peut être null).
     * @return L'objet Product créé par le backend.
     * @throws IOException en cas d'erreur (réseau, authentification, validation backend, code-barres déjà pris, etc.)
     */
    public static Product createProduct(ProductDto productDto, File imageFile) throws IOException {
        String token = SessionManager.getToken();
        String shopId = SessionManager.getShopId(); // Récupérer le shopId depuis la session

        // The token and shop id are checked before any network call, so a logged-out session fails
        // without a request.
        if (token == null || token.isEmpty()) {
            throw new IOException("Non authentifié. Veuillez vous reconnecter.");
        }
        if (shopId == null || shopId.isEmpty()) { // Vérifier aussi le shopId ici
            throw new IOException("ID du magasin non disponible.");
        }

        // 1. Construire le multipart request body
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                // Ajouter le ProductDto comme partie JSON
                .addFormDataPart("product", null,
                        RequestBody.create(gson.toJson(productDto), MediaType.get("application/json")));

        // --- LOGIQUE POUR ÉVITER LES CODE-BARRES EN DOUBLE ---
        // Vérifiez si le code-barres du produit à créer existe déjà
        if (productDto.getBarcode() != null && !productDto.getBarcode().isBlank()) {
            // This is a separate GET before the upload, so a duplicate barcode stops creation
            // before the multipart request is sent. Any status other than 2xx or 404 also
            // aborts with an IOException.
            boolean exists = productBarcodeExists(productDto.getBarcode(), shopId);
            if (exists) {
                throw new IOException("Un produit avec ce code-barres existe déjà. Veuillez choisir un autre code-barres.");
            }
        }

        // 2. Ajouter le fichier image si fourni
        if (imageFile != null) {
            String contentType = "image/*"; // Type MIME générique
            // Type précis selon l'extension (PNG ou JPEG)
            if (imageFile.getName().toLowerCase().endsWith(".png")) {
                contentType = "image/png";
            } else if (imageFile.getName().toLowerCase().endsWith(".jpg") || imageFile.getName().toLowerCase().endsWith(".jpeg")) {
                contentType = "image/jpeg";
            }

            // The part names "product" and "image" must match what the endpoint expects. The
            // product part has no filename, which marks it as a JSON field.
            multipartBuilder.addFormDataPart("image", imageFile.getName(),
                    RequestBody.create(imageFile, MediaType.parse(contentType)));
        }

        // Built only after the optional image part, so the image is included when one is given.
        RequestBody requestBody = multipartBuilder.build();

        // 3. Construire la requête HTTP POST
        Request httpRequest = new Request.Builder()
                .url(BASE_URL) // C'est l'URL de base /admin/products
                .post(requestBody)
                .addHeader("Authorization", "Bearer " + token)
                .addHeader("shopId", shopId)
                .build();

        // 4. Exécuter la requête
        try (Response response = client.newCall(httpRequest).execute()) {
            // On failure the backend's message is appended. parseErrorMessage consumes the body.
            if (!response.isSuccessful()) {
                String errorMessage = parseErrorMessage(response);
                throw new IOException("Échec de la création du produit: " + errorMessage);
            }

            // 5. Retourner le produit créé (répondu par le backend)
            String responseBody = response.body().string();
            // On success a non-null body holding one product object is expected.
            ProductDto createdProductDto = gson.fromJson(responseBody, ProductDto.class);
            return new Product(createdProductDto);
        }
    }

    /**
     * Crée un nouveau produit avec une image (facultative) et des données JSON via multipart/form-data,
     * en utilisant le service IA du backend pour traiter l'image.
     * @param productDto Les données du produit à créer.
     * @param imageFile Le fichier image (facultatif, peut être null).
     * @return L'objet Product créé par le backend après traitement IA.
     * @throws IOException en cas d'erreur (réseau, authentification, validation backend, etc.)
     */
    public static Product createProductWithAi(ProductDto productDto, File imageFile) throws IOException {
        String token = SessionManager.getToken();
        String shopId = SessionManager.getShopId(); // Récupérer le shopId depuis la session

        if (token == null || token.isEmpty()) {
            throw new IOException("Non authentifié. Veuillez vous reconnecter.");
        }
        if (shopId == null || shopId.isEmpty()) { // Vérifier aussi le shopId ici
            throw new IOException("ID du magasin non disponible.");
        }

        // Same multipart layout and headers as createProduct, but sent to the ai-save endpoint,
        // with no barcode pre-check.
        String url = BASE_URL + "/ai-save";

        // 1. Construire le multipart request body
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                // Ajouter le ProductDto comme partie JSON nommée "product"
                .addFormDataPart("product", null,
                        RequestBody.create(gson.toJson(productDto), MediaType.get("application/json")));

        // 2. Ajouter le fichier image si fourni, dans la partie nommée "image"
        if (imageFile != null) {
            String contentType = "image/*"; // Type MIME générique
            // The lowercased name is used only to pick the MIME type. The part keeps the file's
            // original name.
            String fileName = imageFile.getName().toLowerCase();

            if (fileName.endsWith(".png")) {
                contentType = "image/png";
            } else if (fileName.endsWith(".jpg") || fileName.endsWith(".jpeg")) {
                contentType = "image/jpeg";
            }

            multipartBuilder.addFormDataPart("image", imageFile.getName(),
                    RequestBody.create(imageFile, MediaType.parse(contentType)));
        }

        RequestBody requestBody = multipartBuilder.build();

        // 3. Construire la requête HTTP POST
        Request httpRequest = new Request.Builder()
                .url(url)
                .post(requestBody)
                .addHeader("Authorization", "Bearer " + token)
                .addHeader("shopId", shopId) // Important: Le header shopId
                .build();

        // 4. Exécuter la requête
        try (Response response = client.newCall(httpRequest).execute()) {
            if (!response.isSuccessful()) {
                String errorMessage = parseErrorMessage(response);
                throw new IOException("Échec de la création du produit via IA: " + errorMessage);
            }

            // 5. Retourner le produit créé (lu comme un ProductDto)
            String responseBody = response.body().string();
            ProductDto createdProductDto = gson.fromJson(responseBody, ProductDto.class);
            return new Product(createdProductDto);
        }
    }

    // Le code-barres est passé directement dans le chemin de l'URL.
    public static Product getProductByBarcode(String barcode, String shopId) throws IOException {
        // Unlike the creation calls, the shop id comes from the caller and not from the session.
        String token = SessionManager.getToken();
        if (token == null || token.isEmpty()) {
            throw new IOException("Non authentifié. Veuillez vous reconnecter.");
        }
        if (shopId == null || shopId.isEmpty()) { // Vérifier aussi le shopId ici
            throw new IOException("ID du magasin non disponible.");
        }

        // L'URL est BASE_URL + "/barcode/" + barcode
        String url = HttpUrl.parse(BASE_URL).newBuilder().addPathSegment("barcode").addPathSegments(barcode).build().toString();

        // The barcode is encoded into the path. A slash still splits it, as the back end refuses an
        // encoded one: such a text is not found, and the caller goes on to its name search.
        Request httpRequest = new Request.Builder()
                .url(url)
                .get()
                .addHeader("Authorization", "Bearer " + token)
                .addHeader("shopId", shopId)
                .build();

        try (Response response = client.newCall(httpRequest).execute()) {
            if (response.code() == 404) {
                return null; // Aucun produit avec ce code-barres
            }
            if (!response.isSuccessful()) {
                String errorMessage = parseErrorMessage(response);
                throw new IOException("Échec de la récupération du produit par code-barres: " + errorMessage);
            }
            String responseBody = response.body().string();
            ProductDto productDto = gson.fromJson(responseBody, ProductDto.class);
            return new Product(productDto);
        }
    }

    /**
     * Appelle l'endpoint backend pour ajuster le stock d'un produit.
     * @param requestDto Le DTO de la demande d'ajustement.
     * @throws IOException en cas d'erreur de communication avec l'API.
     */
    public static void adjustProductStock(StockAdjustmentRequestDto requestDto) throws IOException {
        String token = SessionManager.getToken();
        String shopId = SessionManager.getShopId();

        if (token == null || token.isEmpty()) {
            throw new IOException("Non authentifié. Veuillez vous reconnecter.");
        }
        if (shopId == null || shopId.isEmpty()) {
            throw new IOException("ID du magasin non disponible.");
        }

        // 1. Construire le corps de la requête en JSON
        RequestBody body = RequestBody.create(gson.toJson(requestDto), JSON);

        // 2. Construire l'URL de l'endpoint d'ajustement
        String url = String.format("%s/adjust-stock", BASE_URL);

        // 3. Construire la requête HTTP POST
        Request httpRequest = new Request.Builder()
                .url(url)
                .post(body)
                .addHeader("Authorization", "Bearer " + token)
                .addHeader("shopId", shopId)
                .build();

        // 4. Exécuter la requête
        try (Response response = client.newCall(httpRequest).execute()) {
            if (!response.isSuccessful()) {
                String errorMessage = parseErrorMessage(response);
                throw new IOException("Échec de l'ajustement du stock: " + errorMessage);
            }
            // En cas de succès, le corps de la réponse n'est pas lu.
        }
    }

    /**
     * Returns true on any 2xx and false only on 404. Any other status throws with the backend's
     * message and no prefix.
     */
    public static boolean productBarcodeExists(String barcode, String shopId) throws IOException {
        String token = SessionManager.getToken();
        if (token == null || token.isEmpty()) {
            throw new IOException("Non authentifié. Veuillez vous reconnecter.");
        }

        if (shopId == null || shopId.isEmpty()) {
            throw new IOException("ID du magasin non disponible.");
        }

        // Le code-barres doit être encodé pour être intégré en toute sécurité dans l'URL.
        String encodedBarcode = URLEncoder.encode(barcode, "UTF-8").replace("+", "%20");
        // After encoding, a barcode such as "12/34" becomes "12%2F34" and stays a single path
        // segment.
        String url = String.format("%s/barcode/%s", BASE_URL, encodedBarcode);

        Request httpRequest = new Request.Builder()
                .url(url)
                .get()
                .addHeader("Authorization", "Bearer " + token)
                .addHeader("shopId", shopId)
                .build();

        try (Response response = client.newCall(httpRequest).execute()) {
            // Une réponse réussie signifie que le code-barres existe déjà.
            if (response.isSuccessful()) {
                return true;
            }
            // Un code de retour 404 NOT FOUND signifie que le code-barres n'existe pas.
            // C'est le cas où la création peut continuer.
            else if (response.code() == 404) {
                return false;
            }
            // Tout autre code d'erreur indique un problème.
            else {
                throw new IOException(parseErrorMessage(response));
            }
        }
    }


    /**
     * The shop id is passed in rather than read from the session, and it must be non-empty.
     */
    public static List<Product> searchProducts(String shopId, String query, String category, int page, int size) throws IOException {
        String token = SessionManager.getToken();
        if (token == null || token.isEmpty()) {
            throw new IOException("Non authentifié. Veuillez vous reconnecter.");
        }
        if (shopId == null || shopId.isEmpty()) { // Vérifier aussi le shopId ici
            throw new IOException("ID du magasin non disponible.");
        }

        // L'URL est BASE_URL + "/search"
        HttpUrl.Builder urlBuilder = HttpUrl.parse(BASE_URL + "/search").newBuilder();
        // Page and size are forwarded without any range check.
        urlBuilder.addQueryParameter("page", String.valueOf(page));
        urlBuilder.addQueryParameter("size", String.valueOf(size));

        // La requête de recherche principale
        urlBuilder.addQueryParameter("query", (query != null ? query.trim() : ""));

        // Le filtre de catégorie est facultatif et ne doit pas être envoyé si vide
        if (category != null && !category.equals("Toutes les catégories") && !category.trim().isEmpty()) {
            // The value "Toutes les catégories" is treated like no category, so no filter is sent.
            urlBuilder.addQueryParameter("category", category.trim());
        }

        Request httpRequest = new Request.Builder()
                .url(urlBuilder.build())
                .get()
                .addHeader("Authorization", "Bearer " + token)
                .addHeader("shopId", shopId)
                .build();

        try (Response response = client.newCall(httpRequest).execute()) {
            if (!response.isSuccessful()) {
                String errorMessage = parseErrorMessage(response);
                throw new IOException("Échec de la recherche de produits: " + errorMessage);
            }

            String responseBody = response.body().string();
            // A bare JSON array is expected. An empty body or a literal null gives a null array,
            // which returns an empty list.
            ProductDto[] productDtoArray = gson.fromJson(responseBody, ProductDto[].class);

            // Convertir le tableau de DTOs en liste d'objets Product
            if (productDtoArray == null) {
                return Collections.emptyList();
            }
            return Arrays.stream(productDtoArray)
                    .map(Product::new)
                    .collect(Collectors.toList());
        }
    }
}
