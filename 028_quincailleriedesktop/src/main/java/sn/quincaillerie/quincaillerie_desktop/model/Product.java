/*
 * A display row built once from a ProductDto. The constructor copies the DTO's values into final
 * fields and turns the UUID id into a string, so later changes to the DTO do not reach the row.
 * Only lastMovement and soldCount can change afterwards, which lets screens overwrite them.
 */
package sn.quincaillerie.quincaillerie_desktop.model;

import java.time.format.DateTimeFormatter;

/**
 * A product row of the products, stock and sale screens. lastMovement starts as the back end's
 * last update ("dd/MM/yyyy HH:mm", or "-" when there is none); soldCount is filled by the stock
 * screen.
 */
public class Product {
    private final String id;
    private final String name;
    private final String imageUrl;
    private final String categoryName;
    private final String status;
    private final double price;
    private final int quantity;
    private final int minStockAlert;
    private String lastMovement;
    private int soldCount;

    public Product(ProductDto dto) {
        // A missing id stays null instead of becoming the text "null".
        this.id = dto.getId() != null ? dto.getId().toString() : null;
        this.name = dto.getName();
        this.imageUrl = dto.getImageUrl();
        this.categoryName = dto.getCategoryName();
        this.status = dto.getStatus();
        this.price = dto.getPrice();
        this.quantity = dto.getQuantity();
        this.minStockAlert = dto.getMinStockAlert();
        // Day and month are zero-padded, and the hour uses the 24-hour clock.
        this.lastMovement = dto.getUpdatedAt() != null
                ? dto.getUpdatedAt().format(DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm"))
                : "-";
    }

    public String getId() { return id; }
    public String getName() { return name; }
    public String getImageUrl() { return imageUrl; }
    public String getCategoryName() { return categoryName; }
    public String getStatus() { return status; }
    public double getPrice() { return price; }
    public int getQuantity() { return quantity; }
    public int getMinStockAlert() { return minStockAlert; }
    public String getLastMovement() { return lastMovement; }
    public void setLastMovement(String lastMovement) { this.lastMovement = lastMovement; }
    public int getSoldCount() { return soldCount; }
    public void setSoldCount(int soldCount) { this.soldCount = soldCount; }
}
