/*
 * Turns one DeliveryDto into a row of JavaFX properties for display, copying each DTO field once
 * in the constructor and never reading the DTO again. Missing values get display text: a null
 * driver becomes "Non assigné" and a null scheduled time becomes "N/A". The scheduled time is kept
 * twice, as formatted text for showing and as the raw LocalDateTime for work that needs the real
 * value.
 */
package sn.quincaillerie.quincaillerie_desktop.model;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

public class Delivery {
    private final StringProperty id;
    private final StringProperty reference;
    private final StringProperty customerName;
    private final StringProperty customerAddress;
    private final StringProperty driverName;
    private final StringProperty status;
    private final StringProperty scheduledTime;
    /**
     * The raw value is kept beside the formatted text because day-first "dd/MM/yyyy HH:mm" strings
     * do not sort in time order, so comparisons should use this property.
     */
    private final ObjectProperty<LocalDateTime> rawScheduledTime;

    public Delivery(DeliveryDto dto) {
        // A null DTO id stays a null property value rather than becoming the text "null".
        this.id = new SimpleStringProperty(dto.getId() != null ? dto.getId().toString() : null);
        this.reference = new SimpleStringProperty(dto.getReference());
        this.customerName = new SimpleStringProperty(dto.getCustomerName());
        this.customerAddress = new SimpleStringProperty(dto.getCustomerAddress());
        this.driverName = new SimpleStringProperty(dto.getDriverName() != null ? dto.getDriverName() : "Non assigné");
        this.status = new SimpleStringProperty(dto.getStatus());
        this.rawScheduledTime = new SimpleObjectProperty<>(dto.getScheduledTime());
        // Format pour l'affichage dans la table
        this.scheduledTime = new SimpleStringProperty(dto.getScheduledTime() != null
                ? dto.getScheduledTime().format(DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm"))
                : "N/A");
    }

    // Getters JavaFX Properties
    public StringProperty idProperty() { return id; }
    public String getId() { return id.get(); }
    public StringProperty referenceProperty() { return reference; }
    public String getReference() { return reference.get(); }
    public StringProperty customerNameProperty() { return customerName; }
    public String getCustomerName() { return customerName.get(); }
    public StringProperty customerAddressProperty() { return customerAddress; }
    public String getCustomerAddress() { return customerAddress.get(); }
    public StringProperty driverNameProperty() { return driverName; }
    public String getDriverName() { return driverName.get(); }
    public StringProperty statusProperty() { return status; }
    public String getStatus() { return status.get(); }
    public StringProperty scheduledTimeProperty() { return scheduledTime; }
    /**
     * Returns the formatted text or "N/A", not a time; callers needing the LocalDateTime use
     * getRawScheduledTime, which can hold null.
     */
    public String getScheduledTime() { return scheduledTime.get(); }
    public ObjectProperty<LocalDateTime> rawScheduledTimeProperty() { return rawScheduledTime; }
    public LocalDateTime getRawScheduledTime() { return rawScheduledTime.get(); }
}
