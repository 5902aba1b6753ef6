/*
 * A getter-only message carrying a driver's position and a delivery status. Jackson writes the
 * private fields directly because field visibility is ANY, and ignoreUnknown lets extra server
 * properties pass without failing.
 */
package sn.quincaillerie.quincaillerie_desktop.model;

import java.time.LocalDateTime;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.datatype.jsr310.deser.LocalDateTimeDeserializer;

/**
 * A driver's position and status for one order, received on /topic/delivery-updates/{shopId}
 * (read by Jackson).
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
@JsonIgnoreProperties(ignoreUnknown = true)
public class DeliveryUpdate {
    /**
     * The explicit deserializer lets the timestamp parse even when no JSR-310 module is registered
     * on the mapper.
     */
    @JsonDeserialize(using = LocalDateTimeDeserializer.class)
    private LocalDateTime timestamp;
    private String orderNumber;
    private String message;
    private String driverName;
    private String deliveryStatus;
    /**
     * The coordinates are boxed Doubles, so a message without them leaves them null rather than
     * 0.0.
     */
    private Double driverLatitude;
    private Double driverLongitude;

    public LocalDateTime getTimestamp() { return timestamp; }
    public String getOrderNumber() { return orderNumber; }
    public String getMessage() { return message; }
    public String getDriverName() { return driverName; }
    public String getDeliveryStatus() { return deliveryStatus; }
    public Double getDriverLatitude() { return driverLatitude; }
    public Double getDriverLongitude() { return driverLongitude; }
}
