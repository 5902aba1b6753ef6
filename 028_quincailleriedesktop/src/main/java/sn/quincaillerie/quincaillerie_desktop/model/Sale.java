package sn.quincaillerie.quincaillerie_desktop.model;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.stream.Collectors;

import javafx.beans.property.DoubleProperty;
import javafx.beans.property.SimpleDoubleProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

import sn.quincaillerie.quincaillerie_desktop.utils.InvoiceGenerator;

/**
 * Sales-table row built either from a summary SaleDto or from a detailed InvoiceResponse. The
 * constructor used decides which fields carry real data.
 */
public class Sale {
    private final StringProperty orderId;
    private final StringProperty invoiceNumber;
    private final StringProperty customer;
    private List<InvoiceGenerator.InvoiceItem> items;
    private final DoubleProperty amount; // Montant total final TTC
    private final StringProperty paymentMethod;
    private final StringProperty dateString; // Date formatée pour l'affichage

    // Champs supplémentaires pour les détails de la facture
    private String customerPhone;
    private double subTotal;
    private double serviceFee;
    private double commission;
    private LocalDateTime saleDateTime; // Pour la cohérence avec InvoiceResponse

    // Constructeur principal pour construire un objet Sale à partir d'un SaleDto (vue simplifiée)
    public Sale(SaleDto dto) {
        this.orderId = new SimpleStringProperty(dto.getId() != null ? dto.getId().toString() : null);
        this.invoiceNumber = new SimpleStringProperty(dto.getOrderNumber());
        this.customer = new SimpleStringProperty(dto.getCustomerName()); // Utiliser customerName de SaleDto
        // Summary rows keep items as null, not an empty list, so callers of getItems() must check
        // for null.
        this.items = null; // SaleDto n'a pas d'items détaillés
        this.amount = new SimpleDoubleProperty(dto.getAmount());
        this.paymentMethod = new SimpleStringProperty(dto.getPaymentMethod()); // Utiliser paymentMethod de SaleDto
        // Utiliser directement la chaîne formatée de SaleDto pour l'affichage de la date
        this.dateString = new SimpleStringProperty(dto.getSaleDateString());

        // Initialiser les autres champs avec des valeurs par défaut
        this.customerPhone = null;
        // On summary rows these amounts read 0.0, which looks the same as a real zero fee or
        // commission.
        this.subTotal = 0.0;
        this.serviceFee = 0.0;
        this.commission = 0.0;
        // getDate() returns null for summary rows. Only dateString carries the date there.
        this.saleDateTime = null;
    }

    // Constructeur pour construire un objet Sale à partir d'un InvoiceResponse (vue détaillée)
    public Sale(InvoiceResponse invoiceResponse) {
        // A null id stays null instead of becoming the text "null".
        this.orderId = new SimpleStringProperty(invoiceResponse.getId() != null ? invoiceResponse.getId().toString() : null);
        this.invoiceNumber = new SimpleStringProperty(invoiceResponse.getInvoiceNumber());
        // Assurer un nom client par défaut si vide
        this.customer = new SimpleStringProperty(invoiceResponse.getCustomerName() != null && !invoiceResponse.getCustomerName().isEmpty()
                ? invoiceResponse.getCustomerName()
                : "Client Anonyme");

        // Conversion des items de la réponse -> InvoiceItem pour la vue détaillée
        this.items = invoiceResponse.getItems().stream()
                .map(itemDto -> new InvoiceGenerator.InvoiceItem(
                        itemDto.getProductName(),
                        itemDto.getQuantity(),
                        itemDto.getUnitPrice()
                )).collect(Collectors.toList());

        // The table amount is the grand total, while subTotal, serviceFee and commission are kept
        // separately below.
        this.amount = new SimpleDoubleProperty(invoiceResponse.getGrandTotalAmount());
        this.paymentMethod = new SimpleStringProperty(invoiceResponse.getPaymentMethod());
        // Formatter LocalDateTime en String pour dateString
        this.dateString = new SimpleStringProperty(
                invoiceResponse.getSaleDateTime() != null
                        ? invoiceResponse.getSaleDateTime().format(DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm"))
                        : null
        );

        // Remplir les champs detailles depuis InvoiceResponse
        this.customerPhone = invoiceResponse.getCustomerPhone();
        this.subTotal = invoiceResponse.getSubTotalAmount();
        this.serviceFee = invoiceResponse.getServiceFeeAmount();
        this.commission = invoiceResponse.getCommissionAmount();
        // The same LocalDateTime feeds both dateString above and getDate().
        this.saleDateTime = invoiceResponse.getSaleDateTime(); // Stocker l'objet LocalDateTime
    }

    // Getters avec properties pour TableView fx
    public StringProperty orderIdProperty() { return orderId; }
    public String getOrderId() { return orderId.get(); }

    public StringProperty invoiceNumberProperty() { return invoiceNumber; }
    public String getInvoiceNumber() { return invoiceNumber.get(); }

    public StringProperty customerProperty() { return customer; }
    public String getCustomer() { return customer.get(); }

    /**
     * Returns the list held by this object, not a copy.
     */
    public List<InvoiceGenerator.InvoiceItem> getItems() { return items; }

    public DoubleProperty amountProperty() { return amount; }
    public double getAmount() { return amount.get(); }

    public StringProperty paymentMethodProperty() { return paymentMethod; }
    public String getPaymentMethod() { return paymentMethod.get(); }

    public StringProperty dateStringProperty() { return dateString; }
    public String getDateString() { return dateString.get(); }


    // Getters simples pour les autres champs (pas de JavaFX Property)
    public String getCustomerPhone() { return customerPhone; }
    public double getSubTotal() { return subTotal; }
    public double getServiceFee() { return serviceFee; }
    public double getCommission() { return commission; }
    public LocalDateTime getDate() { return saleDateTime; } // Getter pour l'objet LocalDateTime
}
