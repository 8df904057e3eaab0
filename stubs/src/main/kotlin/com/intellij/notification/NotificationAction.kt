// Stand-in for the host IDE's notification action: an action shown under a notification.
package com.intellij.notification

abstract class NotificationAction
