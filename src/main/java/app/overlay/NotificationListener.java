/*
 * Three callbacks: a notification was posted, a notification was removed, and onListenerReady,
 * which takes no arguments.
 */
package app.overlay;

import android.service.notification.StatusBarNotification;

public interface NotificationListener {
    void onNotificationPosted(StatusBarNotification sbn);

    void onNotificationRemoved(StatusBarNotification sbn);

    void onListenerReady();
}
