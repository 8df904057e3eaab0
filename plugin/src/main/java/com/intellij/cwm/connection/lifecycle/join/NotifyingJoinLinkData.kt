package com.intellij.cwm.connection.lifecycle.join

import com.intellij.cwm.connection.notification.JoinLinkNotificationHandler

/** The data of a join link whose guests' connections are reported through a [Notifier]. */
class NotifyingJoinLinkData(val notifier: Notifier?) {
  class Notifier(val handler: JoinLinkNotificationHandler)
}
