// Stand-in for io.toro.marketplace.core.notification.NotificationApi of the maker's marketplace client library (not served): the notification calls: list all or unread notifications, mark some read.
package io.toro.marketplace.core.notification;

import io.toro.common.data.Page;
import io.toro.common.data.Pageable;

import java.util.List;
import java.util.function.Predicate;

public interface NotificationApi {

    Page<Notification> getNotifications(Predicate<Notification> predicate, Pageable pageable);

    Page<Notification> getUnreadNotifications(Predicate<Notification> predicate, Pageable pageable);

    void markAsRead(List<Notification> notifications);
}
