// Stand-in for the host IDE's notification bus: a notified notification is shown until it expires.
package com.intellij.notification

interface Notifications {
  object Bus {
    @JvmStatic
    fun notify(notification: Notification) = NotificationsManager.getNotificationsManager().add(notification)
  }
}
