// Stand-in for the host IDE's notification: a title, content, kind and actions; it can be expired once shown.
package com.intellij.notification

open class Notification(private val title: String, private val content: String, private val type: NotificationType) {
  private val actions = ArrayList<NotificationAction>()
  private var expired = false

  fun getTitle(): String = title

  fun getContent(): String = content

  fun getType(): NotificationType = type

  fun addAction(action: NotificationAction): Notification {
    actions.add(action)
    return this
  }

  fun isExpired(): Boolean = expired

  fun expire() {
    expired = true
    NotificationsManager.getNotificationsManager().remove(this)
  }
}
