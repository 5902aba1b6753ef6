/*
 * A read-only delivery with getters only, so whatever fills it must write the private fields
 * directly. Each field stays null until then.
 */
package sn.quincaillerie.quincaillerie_desktop.model;

import java.time.LocalDateTime;
import java.util.UUID;

/**
 * A delivery as the back end describes it.
 */
public class DeliveryDto {
    private UUID id;
    private String reference;
    private String customerName;
    private String customerAddress;
    private String driverName;
    private String status;
    private LocalDateTime scheduledTime;

    public UUID getId() { return id; }
    public String getReference() { return reference; }
    public String getCustomerName() { return customerName; }
    public String getCustomerAddress() { return customerAddress; }
    public String getDriverName() { return driverName; }
    public String getStatus() { return status; }
    public LocalDateTime getScheduledTime() { return scheduledTime; }
}
