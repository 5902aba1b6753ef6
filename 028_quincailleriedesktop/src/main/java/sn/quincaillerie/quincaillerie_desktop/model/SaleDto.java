/*
 * Read-only summary of a sale. It has no setters and no constructor arguments, so only
 * deserialization fills it. The date arrives as ready-made text, so the client neither parses nor
 * formats it.
 */
package sn.quincaillerie.quincaillerie_desktop.model;

import java.util.UUID;

/**
 * A sale in summary form (no items), with its date already formatted.
 */
public class SaleDto {
    private UUID id;
    private String orderNumber;
    private String customerName;
    private double amount;
    private String paymentMethod;
    private String saleDateString;

    public UUID getId() { return id; }
    public String getOrderNumber() { return orderNumber; }
    public String getCustomerName() { return customerName; }
    public double getAmount() { return amount; }
    public String getPaymentMethod() { return paymentMethod; }
    public String getSaleDateString() { return saleDateString; }
}
