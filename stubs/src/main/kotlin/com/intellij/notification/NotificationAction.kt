// Stand-in for the host IDE's notification action: a named action shown under a notification.
package com.intellij.notification

abstract class NotificationAction(val text: String?) {
  abstract fun actionPerformed(notification: Notification)
}
