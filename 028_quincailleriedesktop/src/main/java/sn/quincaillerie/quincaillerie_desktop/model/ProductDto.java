/*
 * Holds one product's catalogue, pricing and stock fields as a plain mutable bean. Identity,
 * image, status and update time have getters but no setters, so on the client they only get values
 * when an answer is read. Name, prices, stock figures, barcode and category can be set before the
 * object is sent.
 */
package sn.quincaillerie.quincaillerie_desktop.model;

import java.time.LocalDateTime;
import java.util.UUID;

/**
 * A product as the back end sends and receives it (Gson reads and writes these fields).
 */
public class ProductDto {
    private UUID id;
    private String name;
    private String description;
    private double price;
    /**
     * The cost price has a setter but no getter, so the client only ever writes it, for example
     * from the add-product dialog.
     */
    private double purchasePrice;
    private int quantity;
    /**
     * Stock level the user enters next to quantity. It is kept as a plain int with no check
     * against quantity.
     */
    private int minStockAlert;
    private String barcode;
    private String categoryName;
    private String imageUrl;
    private String status;
    private LocalDateTime updatedAt;

    /**
     * Gson builds the object through this constructor when one exists. Any field absent from the
     * JSON keeps its default: 0 for numbers and null for the rest.
     */
    public ProductDto() {
    }

    public UUID getId() { return id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public void setDescription(String description) { this.description = description; }
    public double getPrice() { return price; }
    public void setPrice(double price) { this.price = price; }
    public void setPurchasePrice(double purchasePrice) { this.purchasePrice = purchasePrice; }
    public int getQuantity() { return quantity; }
    public void setQuantity(int quantity) { this.quantity = quantity; }
    public int getMinStockAlert() { return minStockAlert; }
    public void setMinStockAlert(int minStockAlert) { this.minStockAlert = minStockAlert; }
    public String getBarcode() { return barcode; }
    public void setBarcode(String barcode) { this.barcode = barcode; }
    public String getCategoryName() { return categoryName; }
    public void setCategoryName(String categoryName) { this.categoryName = categoryName; }
    public String getImageUrl() { return imageUrl; }
    public String getStatus() { return status; }
    public LocalDateTime getUpdatedAt() { return updatedAt; }
}
