/*
 * Stand-in for the shop back end of 028_quincailleriedesktop: the REST routes the client calls
 * (login, products, stock, invoices with their PDF, dashboard figures, shop details), the product
 * images, and a route that stands in for the drivers' app by publishing a delivery update to
 * /topic/delivery-updates/{shopId}. Errors answer {"errors": [message]}.
 */
package stubs.quincaillerieserver;

import java.io.IOException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.messaging.simp.SimpMessagingTemplate;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RequestPart;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@RestController
public class Api {

    /** An error answered with its status and message. */
    static class Refus extends RuntimeException {
        final HttpStatus status;

        Refus(HttpStatus status, String message) {
            super(message);
            this.status = status;
        }
    }

    private final Magasin magasin;
    private final SimpMessagingTemplate stomp;

    public Api(Magasin magasin, SimpMessagingTemplate stomp) {
        this.magasin = magasin;
        this.stomp = stomp;
    }

    @ExceptionHandler(Refus.class)
    ResponseEntity<Map<String, Object>> refus(Refus r) {
        return ResponseEntity.status(r.status).body(Map.of("errors", List.of(r.getMessage())));
    }

    private Magasin.Utilisateur utilisateur(String authorization) {
        Magasin.Utilisateur u = magasin.utilisateurDuJeton(authorization);
        if (u == null) throw new Refus(HttpStatus.UNAUTHORIZED, "Session expirée ou jeton invalide.");
        return u;
    }

    /** The shop of the shopId header, which must be the user's own. */
    private UUID boutique(String authorization, String shopId) {
        Magasin.Utilisateur u = utilisateur(authorization);
        if (shopId == null || !u.shopId.toString().equals(shopId)) {
            throw new Refus(HttpStatus.FORBIDDEN, "Accès refusé à ce magasin.");
        }
        return u.shopId;
    }

    @PostMapping("/api/auth/login")
    Map<String, Object> login(@RequestBody Map<String, String> body) {
        String jeton = magasin.connecter(body.get("email"), body.get("password"));
        if (jeton == null) throw new Refus(HttpStatus.UNAUTHORIZED, "Email ou mot de passe incorrect.");
        Magasin.Utilisateur u = magasin.utilisateurDuJeton("Bearer " + jeton);
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("id", u.id);
        user.put("email", u.email);
        user.put("phone", u.phone);
        user.put("firstName", u.firstName);
        user.put("lastName", u.lastName);
        user.put("role", u.role);
        return Map.of("token", jeton, "shopId", u.shopId, "user", user);
    }

    @GetMapping("/api/admin/products/search")
    List<Magasin.Produit> search(@RequestHeader(value = "Authorization", required = false) String auth,
                                 @RequestHeader(value = "shopId", required = false) String shopId,
                                 @RequestParam(defaultValue = "0") int page, @RequestParam(defaultValue = "10") int size,
                                 @RequestParam(defaultValue = "") String query,
                                 @RequestParam(required = false) String category) {
        return magasin.chercher(boutique(auth, shopId), query, category, page, size);
    }

    @GetMapping("/api/admin/products/barcode/{barcode}")
    Magasin.Produit byBarcode(@RequestHeader(value = "Authorization", required = false) String auth,
                              @RequestHeader(value = "shopId", required = false) String shopId,
                              @PathVariable String barcode) {
        Magasin.Produit p = magasin.parCodeBarres(boutique(auth, shopId), barcode);
        if (p == null) throw new Refus(HttpStatus.NOT_FOUND, "Aucun produit avec le code-barres " + barcode + ".");
        return p;
    }

    @PostMapping(path = {"/api/admin/products", "/api/admin/products/ai-save"}, consumes = MediaType.MULTIPART_FORM_DATA_VALUE)
    ResponseEntity<Magasin.Produit> create(@RequestHeader(value = "Authorization", required = false) String auth,
                                           @RequestHeader(value = "shopId", required = false) String shopId,
                                           @RequestPart("product") Magasin.Produit product,
                                           @RequestPart(value = "image", required = false) MultipartFile image) throws IOException {
        UUID boutique = boutique(auth, shopId);
        if (product.name == null || product.name.isBlank()) throw new Refus(HttpStatus.BAD_REQUEST, "Le nom du produit est obligatoire.");
        if (product.price < 0 || product.quantity < 0) throw new Refus(HttpStatus.BAD_REQUEST, "Le prix et la quantité doivent être positifs.");
        Magasin.Image img = image == null || image.isEmpty() ? null : new Magasin.Image(image.getBytes(), image.getContentType());
        Magasin.Produit cree = magasin.ajouter(boutique, product, img);
        if (cree == null) throw new Refus(HttpStatus.CONFLICT, "Un produit avec le code-barres " + product.barcode + " existe déjà.");
        return ResponseEntity.status(HttpStatus.CREATED).body(cree);
    }

    @GetMapping("/images/{id}")
    ResponseEntity<byte[]> image(@PathVariable UUID id) {
        Magasin.Image img = magasin.image(id);
        if (img == null) throw new Refus(HttpStatus.NOT_FOUND, "Image introuvable.");
        return ResponseEntity.ok().contentType(MediaType.parseMediaType(img.type() == null ? "image/png" : img.type())).body(img.octets());
    }

    @PostMapping("/api/admin/products/adjust-stock")
    Map<String, Object> adjust(@RequestHeader(value = "Authorization", required = false) String auth,
                               @RequestHeader(value = "shopId", required = false) String shopId,
                               @RequestBody Map<String, Object> body) {
        UUID boutique = boutique(auth, shopId);
        UUID productId = UUID.fromString(String.valueOf(body.get("productId")));
        int quantity = ((Number) body.getOrDefault("quantity", 0)).intValue();
        String erreur = magasin.ajuster(boutique, productId, quantity, String.valueOf(body.get("adjustmentType")));
        if (erreur != null) throw new Refus(HttpStatus.BAD_REQUEST, erreur);
        return Map.of("productId", productId, "quantity", magasin.produit(boutique, productId).quantity);
    }

    @GetMapping("/api/admin/invoices")
    Map<String, Object> invoices(@RequestHeader(value = "Authorization", required = false) String auth,
                                 @RequestHeader(value = "shopId", required = false) String shopId,
                                 @RequestParam(defaultValue = "0") int page, @RequestParam(defaultValue = "10") int size) {
        List<Magasin.Facture> toutes = magasin.factures(boutique(auth, shopId));
        int debut = Math.min(Math.max(page, 0) * size, toutes.size());
        Map<String, Object> pageJson = new LinkedHashMap<>();
        pageJson.put("content", toutes.subList(debut, Math.min(debut + size, toutes.size())));
        pageJson.put("number", page);
        pageJson.put("size", size);
        pageJson.put("totalElements", toutes.size());
        pageJson.put("totalPages", size == 0 ? 0 : (toutes.size() + size - 1) / size);
        return pageJson;
    }

    @PostMapping("/api/admin/invoices")
    ResponseEntity<Magasin.Facture> saveInvoice(@RequestHeader(value = "Authorization", required = false) String auth,
                                                @RequestBody Magasin.Facture facture) {
        Magasin.Utilisateur u = utilisateur(auth);
        if (!u.shopId.equals(facture.shopId)) throw new Refus(HttpStatus.FORBIDDEN, "Accès refusé à ce magasin.");
        if (facture.items == null || facture.items.isEmpty()) throw new Refus(HttpStatus.BAD_REQUEST, "La facture n'a aucun article.");
        return ResponseEntity.status(HttpStatus.CREATED).body(magasin.enregistrer(facture));
    }

    @GetMapping("/api/admin/invoices/{id}/pdf")
    ResponseEntity<byte[]> invoicePdf(@RequestHeader(value = "Authorization", required = false) String auth,
                                      @PathVariable UUID id) {
        Magasin.Utilisateur u = utilisateur(auth);
        Magasin.Facture f = magasin.facture(id);
        if (f == null || !u.shopId.equals(f.shopId)) throw new Refus(HttpStatus.NOT_FOUND, "Facture introuvable.");
        return ResponseEntity.ok().contentType(MediaType.APPLICATION_PDF).body(FacturePdf.ecrire(f, magasin.boutique(f.shopId)));
    }

    @GetMapping("/api/admin/dashboard/kpis")
    Map<String, Object> kpis(@RequestHeader(value = "Authorization", required = false) String auth,
                             @RequestHeader(value = "shopId", required = false) String shopId,
                             @RequestParam String date) {
        return magasin.indicateurs(boutique(auth, shopId), LocalDate.parse(date));
    }

    @GetMapping(path = "/api/admin/dashboard/stock-value", produces = MediaType.TEXT_PLAIN_VALUE)
    String stockValue(@RequestHeader(value = "Authorization", required = false) String auth,
                      @RequestHeader(value = "shopId", required = false) String shopId) {
        return magasin.valeurDuStock(boutique(auth, shopId)).toPlainString();
    }

    @GetMapping("/api/admin/shops/{shopId}")
    Magasin.Boutique shop(@RequestHeader(value = "Authorization", required = false) String auth,
                          @PathVariable UUID shopId) {
        utilisateur(auth);
        Magasin.Boutique b = magasin.boutique(shopId);
        if (b == null) throw new Refus(HttpStatus.NOT_FOUND, "Magasin introuvable.");
        return b;
    }

    /** Stands in for the drivers' app: publishes the update on the shop's topic. */
    @PostMapping("/api/drivers/updates")
    ResponseEntity<Map<String, Object>> deliveryUpdate(@RequestBody Map<String, Object> body) {
        Object shopId = body.remove("shopId");
        if (shopId == null || magasin.boutique(UUID.fromString(shopId.toString())) == null) {
            throw new Refus(HttpStatus.BAD_REQUEST, "shopId inconnu.");
        }
        body.put("timestamp", LocalDateTime.now().toString());
        stomp.convertAndSend("/topic/delivery-updates/" + shopId, body);
        return ResponseEntity.accepted().body(body);
    }
}
