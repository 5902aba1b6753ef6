/*
 * The constructor fixes the invoice number, customer, sale time, payment method, amounts, lines
 * and shop. Setters add the online, loan and initial-payment details afterwards. Nothing here
 * computes a total; the subtotal and each fee are stored exactly as passed.
 */
package sn.quincaillerie.quincaillerie_desktop.model;

import java.time.LocalDateTime;
import java.util.List;
import java.util.UUID;

/**
 * An invoice as sent to the back end, which adds the fees to the subtotal for the grand total.
 */
public class InvoiceRequest {
    private final String invoiceNumber;
    private final String customerName;
    private final String customerPhone;
    private final LocalDateTime saleDateTime;
    private final String paymentMethod;
    private final double subTotalAmount;
    private final double serviceFeeAmount;
    private final double commissionAmount;
    private final double deliveryFeeAmount;
    private final List<InvoiceItemRequest> items;
    /**
     * Not final, because setShopId may replace the shop given to the constructor.
     */
    private UUID shopId;
    /**
     * These fields default to false and 0.0, so a sale that is neither online nor on loan needs
     * none of the setters below.
     */
    private boolean isOnlineOrder;
    private boolean loan;
    /**
     * Stays null unless setLoanDueDate is called, whatever value loan holds.
     */
    private LocalDateTime loanDueDate;
    private double initialPaymentAmount;

    public InvoiceRequest(String invoiceNumber, String customerName, String customerPhone, LocalDateTime saleDateTime,
                          String paymentMethod, double subTotalAmount, double serviceFeeAmount, double commissionAmount,
                          double deliveryFeeAmount, List<InvoiceItemRequest> items, UUID shopId) {
        this.invoiceNumber = invoiceNumber;
        this.customerName = customerName;
        this.customerPhone = customerPhone;
        this.saleDateTime = saleDateTime;
        this.paymentMethod = paymentMethod;
        this.subTotalAmount = subTotalAmount;
        this.serviceFeeAmount = serviceFeeAmount;
        this.commissionAmount = commissionAmount;
        this.deliveryFeeAmount = deliveryFeeAmount;
        this.items = items;
        this.shopId = shopId;
    }

    public void setIsOnlineOrder(boolean isOnlineOrder) { this.isOnlineOrder = isOnlineOrder; }
    public void setLoan(boolean loan) { this.loan = loan; }
    public void setLoanDueDate(LocalDateTime loanDueDate) { this.loanDueDate = loanDueDate; }
    public void setInitialPaymentAmount(double initialPaymentAmount) { this.initialPaymentAmount = initialPaymentAmount; }
    public void setShopId(UUID shopId) { this.shopId = shopId; }
}
