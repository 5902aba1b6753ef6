package sn.quincaillerie.quincaillerie_desktop.model;

import java.util.UUID;

/**
 * A stock entry or exit as sent to the back end; adjustmentType is "ENTRY" or "EXIT".
 */
public class StockAdjustmentRequestDto {
    private UUID productId;
    private int quantity;
    private String adjustmentType;
    private String reason;
    private UUID shopId;

    public StockAdjustmentRequestDto() {
    }

    public void setProductId(UUID productId) { this.productId = productId; }
    public void setQuantity(int quantity) { this.quantity = quantity; }
    public void setAdjustmentType(String adjustmentType) { this.adjustmentType = adjustmentType; }
    public void setReason(String reason) { this.reason = reason; }
    public void setShopId(UUID shopId) { this.shopId = shopId; }
}
