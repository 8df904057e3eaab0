// Stand-in for the host IDE's notification manager: the notifications shown and not yet expired.
package com.intellij.notification

import com.intellij.openapi.project.Project
import java.util.concurrent.CopyOnWriteArrayList

class NotificationsManager private constructor() {
  private val shown = CopyOnWriteArrayList<Notification>()

  internal fun add(notification: Notification) {
    if (!notification.isExpired()) shown.add(notification)
  }

  internal fun remove(notification: Notification) = shown.remove(notification)

  @Suppress("UNCHECKED_CAST")
  fun <T : Notification> getNotificationsOfType(klass: Class<T>, project: Project?): Array<T> {
    val matching = shown.filter { klass.isInstance(it) }
    return (java.lang.reflect.Array.newInstance(klass, matching.size) as Array<T>).also { array ->
      matching.forEachIndexed { i, n -> array[i] = klass.cast(n) }
    }
  }

  companion object {
    private val instance = NotificationsManager()

    @JvmStatic
    fun getNotificationsManager(): NotificationsManager = instance
  }
}
