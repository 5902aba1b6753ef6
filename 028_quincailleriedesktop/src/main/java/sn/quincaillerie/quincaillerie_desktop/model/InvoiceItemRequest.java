/*
 * An immutable invoice line with no getters. totalPrice is stored as given rather than derived, so
 * 3 units at 1500 carry a total of 4500 only if the caller passes it.
 */
package sn.quincaillerie.quincaillerie_desktop.model;

import java.util.UUID;

/**
 * One line of an invoice sent to the back end.
 */
public class InvoiceItemRequest {
    private final UUID productId;
    private final String productName;
    private final int quantity;
    private final double unitPrice;
    private final double totalPrice;

    public InvoiceItemRequest(UUID productId, String productName, int quantity, double unitPrice, double totalPrice) {
        this.productId = productId;
        this.productName = productName;
        this.quantity = quantity;
        this.unitPrice = unitPrice;
        this.totalPrice = totalPrice;
    }
}
