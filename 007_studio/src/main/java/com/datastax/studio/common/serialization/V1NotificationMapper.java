/*
 * Copies each field one to one between the serialized V1Notification and the current Notification,
 * and maps null to null in both directions.
 */
package com.datastax.studio.common.serialization;

import com.datastax.studio.notifications.model.Notification;
import com.datastax.studio.notifications.serialization.V1Notification;

/**
 * Maps between the V1Notification and the Notification POJOs.
 */
public class V1NotificationMapper {

    public Notification toCurrent(final V1Notification _notification) {
        if (_notification == null) {
            return null;
        }
        // The arguments are passed by position, so their order must match the Notification
        // constructor's parameters.
        return new Notification(
                _notification.id,
                _notification.code,
                _notification.severity,
                _notification.message,
                _notification.suppressUntil,
                _notification.createdTime,
                _notification.studioVersion
        );
    }

    public V1Notification toSerialized(Notification notification) {
        if (notification == null) {
            return null;
        }
        // The serialized object is filled field by field, so a field added to both types must also
        // be copied here.
        V1Notification _notification = new V1Notification();
        _notification.id = notification.id;
        _notification.message = notification.message;
        _notification.code = notification.code;
        _notification.severity = notification.severity;
        _notification.suppressUntil = notification.suppressUntil;
        _notification.createdTime = notification.createdTime;
        _notification.studioVersion = notification.studioVersion;
        return _notification;
    }
}
