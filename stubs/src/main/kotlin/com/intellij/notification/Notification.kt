// Stand-in for the host IDE's notification: a title, content and kind; it can be expired once shown. Its actions are not
// kept, as nothing here shows them.
package com.intellij.notification

open class Notification(private val title: String, private val content: String, private val type: NotificationType) {
  private var expired = false

  fun getTitle(): String = title

  fun getContent(): String = content

  fun getType(): NotificationType = type

  fun addAction(action: NotificationAction): Notification = this

  fun isExpired(): Boolean = expired

  fun expire() {
    expired = true
    NotificationsManager.getNotificationsManager().remove(this)
  }
}
