/*
 * A read-only invoice with getters only, so whatever reads it writes the private fields directly.
 * The grand total is taken as received, not computed here from the subtotal and fees.
 */
package sn.quincaillerie.quincaillerie_desktop.model;

import java.time.LocalDateTime;
import java.util.List;
import java.util.UUID;

/**
 * An invoice as the back end returns it.
 */
public class InvoiceResponse {

    /**
     * A returned line has no product id and no line total. The line amount must be derived:
     * quantity 2 at unitPrice 750 makes 1500.
     */
    public static class Item {
        private String productName;
        private int quantity;
        private double unitPrice;

        public String getProductName() { return productName; }
        public int getQuantity() { return quantity; }
        public double getUnitPrice() { return unitPrice; }
    }

    private UUID id;
    private String invoiceNumber;
    private String customerName;
    private String customerPhone;
    private String paymentMethod;
    private LocalDateTime saleDateTime;
    private double subTotalAmount;
    private double serviceFeeAmount;
    private double commissionAmount;
    /**
     * Read as sent; nothing here checks it against the subtotal plus the service fee and
     * commission.
     */
    private double grandTotalAmount;
    private List<Item> items;

    public UUID getId() { return id; }
    public String getInvoiceNumber() { return invoiceNumber; }
    public String getCustomerName() { return customerName; }
    public String getCustomerPhone() { return customerPhone; }
    public String getPaymentMethod() { return paymentMethod; }
    public LocalDateTime getSaleDateTime() { return saleDateTime; }
    public double getSubTotalAmount() { return subTotalAmount; }
    public double getServiceFeeAmount() { return serviceFeeAmount; }
    public double getCommissionAmount() { return commissionAmount; }
    public double getGrandTotalAmount() { return grandTotalAmount; }
    public List<Item> getItems() { return items; }
}
