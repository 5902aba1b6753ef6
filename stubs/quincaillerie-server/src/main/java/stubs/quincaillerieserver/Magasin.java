/*
 * Stand-in for the shop back end of 028_quincailleriedesktop: its data, kept in memory. Shops,
 * users and the first products come from donnees.json; products, stock, images, invoices and
 * session tokens change as the client works.
 */
package stubs.quincaillerieserver;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import com.fasterxml.jackson.databind.ObjectMapper;

import org.springframework.stereotype.Component;

@Component
public class Magasin {

    public static class Boutique {
        public UUID id;
        public String name, address, phone, email, taxNumber, logoUrl;
    }

    public static class Utilisateur {
        public String id, email, phone, firstName, lastName, role, password;
        public UUID shopId;
    }

    public static class Produit {
        public UUID id;
        public UUID shopId;
        public String name, description;
        public double price, purchasePrice;
        public int quantity, minStockAlert;
        public String barcode, categoryName, imageUrl;
        public LocalDateTime updatedAt;

        /** Out of stock at 0, low at or below the alert level. */
        public String getStatus() {
            if (quantity <= 0) return "Rupture";
            return quantity <= minStockAlert ? "Stock faible" : "En stock";
        }
    }

    public static class Ligne {
        public UUID productId;
        public String productName;
        public int quantity;
        public double unitPrice, totalPrice;
    }

    public static class Facture {
        public UUID id, shopId;
        public String invoiceNumber, customerName, customerPhone, paymentMethod;
        public LocalDateTime saleDateTime, loanDueDate;
        public double subTotalAmount, serviceFeeAmount, commissionAmount, deliveryFeeAmount, grandTotalAmount;
        public double initialPaymentAmount;
        public boolean isOnlineOrder, loan;
        public List<Ligne> items = new ArrayList<>();
    }

    static class Donnees {
        public List<Boutique> boutiques;
        public List<Utilisateur> utilisateurs;
        public List<Produit> produits;
    }

    record Image(byte[] octets, String type) { }

    private final Map<UUID, Boutique> boutiques = new LinkedHashMap<>();
    private final List<Utilisateur> utilisateurs = new ArrayList<>();
    private final Map<UUID, Produit> produits = new LinkedHashMap<>();
    private final Map<UUID, Image> images = new HashMap<>();
    private final List<Facture> factures = new ArrayList<>();
    private final Map<String, Utilisateur> jetons = new HashMap<>();

    public Magasin(ObjectMapper json) throws IOException {
        try (InputStream in = Magasin.class.getResourceAsStream("/donnees.json")) {
            Donnees d = json.readValue(in, Donnees.class);
            d.boutiques.forEach(b -> boutiques.put(b.id, b));
            utilisateurs.addAll(d.utilisateurs);
            d.produits.forEach(p -> produits.put(p.id, p));
        }
    }

    /** A new token for a known email and password, or null. */
    public synchronized String connecter(String email, String password) {
        for (Utilisateur u : utilisateurs) {
            if (u.email.equalsIgnoreCase(email == null ? "" : email.trim()) && u.password.equals(password)) {
                String jeton = UUID.randomUUID().toString().replace("-", "");
                jetons.put(jeton, u);
                return jeton;
            }
        }
        return null;
    }

    /** The user of an "Authorization: Bearer ..." value, or null. */
    public synchronized Utilisateur utilisateurDuJeton(String authorization) {
        if (authorization == null || !authorization.startsWith("Bearer ")) return null;
        return jetons.get(authorization.substring("Bearer ".length()).trim());
    }

    public synchronized Boutique boutique(UUID id) {
        return boutiques.get(id);
    }

    public synchronized List<Produit> chercher(UUID shopId, String query, String category, int page, int size) {
        String q = query == null ? "" : query.trim().toLowerCase(Locale.ROOT);
        return produits.values().stream()
                .filter(p -> p.shopId.equals(shopId))
                .filter(p -> category == null || category.isBlank() || category.equalsIgnoreCase(p.categoryName))
                .filter(p -> q.isEmpty() || p.name.toLowerCase(Locale.ROOT).contains(q)
                        || (p.barcode != null && p.barcode.equalsIgnoreCase(q)))
                .skip((long) Math.max(page, 0) * size)
                .limit(Math.max(size, 0))
                .collect(Collectors.toList());
    }

    public synchronized Produit parCodeBarres(UUID shopId, String barcode) {
        return produits.values().stream()
                .filter(p -> p.shopId.equals(shopId) && barcode.equals(p.barcode))
                .findFirst().orElse(null);
    }

    public synchronized Produit produit(UUID shopId, UUID id) {
        Produit p = produits.get(id);
        return p != null && p.shopId.equals(shopId) ? p : null;
    }

    /** Adds the product; returns null when its barcode is already taken in the shop. */
    public synchronized Produit ajouter(UUID shopId, Produit p, Image image) {
        if (p.barcode != null && !p.barcode.isBlank() && parCodeBarres(shopId, p.barcode) != null) {
            return null;
        }
        p.id = UUID.randomUUID();
        p.shopId = shopId;
        p.updatedAt = LocalDateTime.now();
        if (image != null) {
            images.put(p.id, image);
            p.imageUrl = "/images/" + p.id;
        }
        produits.put(p.id, p);
        return p;
    }

    public synchronized Image image(UUID id) {
        return images.get(id);
    }

    /** ENTRY adds, EXIT removes; returns an error text, or null when done. */
    public synchronized String ajuster(UUID shopId, UUID productId, int quantity, String type) {
        Produit p = produit(shopId, productId);
        if (p == null) return "Produit introuvable.";
        if (quantity <= 0) return "La quantité doit être positive.";
        if ("ENTRY".equals(type)) {
            p.quantity += quantity;
        } else if ("EXIT".equals(type)) {
            if (quantity > p.quantity) return "Stock insuffisant pour " + p.name + " (disponible: " + p.quantity + ").";
            p.quantity -= quantity;
        } else {
            return "Type d'ajustement inconnu: " + type;
        }
        p.updatedAt = LocalDateTime.now();
        return null;
    }

    public synchronized Facture enregistrer(Facture f) {
        f.id = UUID.randomUUID();
        if (f.saleDateTime == null) f.saleDateTime = LocalDateTime.now();
        f.grandTotalAmount = f.subTotalAmount + f.serviceFeeAmount + f.deliveryFeeAmount;
        factures.add(f);
        return f;
    }

    /** The shop's invoices, newest first. */
    public synchronized List<Facture> factures(UUID shopId) {
        return factures.stream()
                .filter(f -> shopId.equals(f.shopId))
                .sorted(Comparator.comparing((Facture f) -> f.saleDateTime).reversed())
                .collect(Collectors.toList());
    }

    public synchronized Facture facture(UUID id) {
        return factures.stream().filter(f -> f.id.equals(id)).findFirst().orElse(null);
    }

    public synchronized Map<String, Object> indicateurs(UUID shopId, LocalDate date) {
        List<Facture> duJour = factures(shopId).stream()
                .filter(f -> f.saleDateTime.toLocalDate().equals(date))
                .collect(Collectors.toList());
        Map<String, Object> k = new LinkedHashMap<>();
        k.put("todaySalesCount", duJour.size());
        k.put("todayRevenue", duJour.stream().mapToDouble(f -> f.grandTotalAmount).sum());
        k.put("todayPlatformCommission", duJour.stream().mapToDouble(f -> f.commissionAmount).sum());
        k.put("todayServiceFees", duJour.stream().mapToDouble(f -> f.serviceFeeAmount).sum());
        k.put("pendingOrdersCount", duJour.stream().filter(f -> f.isOnlineOrder).count());
        k.put("outOfStockProductsCount", produits.values().stream()
                .filter(p -> p.shopId.equals(shopId) && p.quantity <= 0).count());
        return k;
    }

    /** Stock valued at purchase price. */
    public synchronized BigDecimal valeurDuStock(UUID shopId) {
        return produits.values().stream()
                .filter(p -> p.shopId.equals(shopId))
                .map(p -> BigDecimal.valueOf(p.purchasePrice).multiply(BigDecimal.valueOf(p.quantity)))
                .reduce(BigDecimal.ZERO, BigDecimal::add)
                .setScale(2);
    }
}
