/*
 * Holds one order as JavaFX properties, one per field, with @SerializedName giving the JSON key
 * each field maps to; status has no annotation, so its key is its field name. Every constructor
 * ends in the nine-argument one, which fills null for a missing order id and "" for a missing
 * product summary. Only the order id, status and product summary can change after construction,
 * through their setters.
 */
package sn.quincaillerie.quincaillerie_desktop.model;

import com.google.gson.annotations.SerializedName;

import javafx.beans.property.DoubleProperty;
import javafx.beans.property.SimpleDoubleProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

public class Order {
    @SerializedName("orderId")
    private final StringProperty orderId;

    @SerializedName("order_number")
    private final StringProperty orderNumber;

    @SerializedName("customer_name")
    private final StringProperty customer;

    @SerializedName("customer_phone")
    private final StringProperty phone;

    @SerializedName("delivery_address")
    private final StringProperty address;

    @SerializedName("total_amount")
    private final DoubleProperty amount;

    private final StringProperty status;

    @SerializedName("created_at")
    private final StringProperty date;

    /**
     * A text summary of the order's products rather than item objects; it is "" when the chosen
     * constructor does not supply one.
     */
    @SerializedName("itemSummary")
    private final StringProperty products; // Résumé des produits

    // Constructeurs ; le résumé des produits vaut "" s'il n'est pas fourni
    public Order(String orderId, String orderNumber, String customer, String phone, String address,
                 double amount, String status, String date) {
        this(orderId, orderNumber, customer, phone, address, amount, status, date, "");
    }

    /**
     * Overloads are told apart by where the double sits. With five leading strings the first is
     * the order id, and with four it is the order number. So the two eight-argument forms are (id,
     * …, date) and (number, …, date, products).
     */
    public Order(String orderNumber, String customer, String phone, String address,
                 double amount, String status, String date) {
        this(null, orderNumber, customer, phone, address, amount, status, date, "");
    }

    public Order(String orderId, String orderNumber, String customer, String phone, String address,
                 double amount, String status, String date, String products) {
        this.orderId = new SimpleStringProperty(orderId);
        this.orderNumber = new SimpleStringProperty(orderNumber);
        this.customer = new SimpleStringProperty(customer);
        this.phone = new SimpleStringProperty(phone);
        this.address = new SimpleStringProperty(address);
        this.amount = new SimpleDoubleProperty(amount);
        this.status = new SimpleStringProperty(status);
        this.date = new SimpleStringProperty(date);
        this.products = new SimpleStringProperty(products);
    }

    public Order(String orderNumber, String customer, String phone, String address,
                 double amount, String status, String date, String products) {
        this(null, orderNumber, customer, phone, address, amount, status, date, products);
    }

    // Getters
    public String getOrderId() { return orderId != null ? orderId.get() : null; }
    /**
     * The property object exists after every constructor, so this works even when the order was
     * built without an id and held null.
     */
    public void setOrderId(String orderId) { this.orderId.set(orderId); }
    public String getOrderNumber() { return orderNumber.get(); }
    public String getCustomer() { return customer.get(); }
    public String getPhone() { return phone.get(); }
    public String getAddress() { return address.get(); }
    public double getAmount() { return amount.get(); }
    public String getStatus() { return status.get(); }
    public void setStatus(String status) { this.status.set(status); }
    public String getDate() { return date.get(); }

    // Getter et setter pour products
    public String getProducts() { return products.get(); }
    public void setProducts(String products) { this.products.set(products); }
}
