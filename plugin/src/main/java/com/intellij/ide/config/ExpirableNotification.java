package com.intellij.ide.config;

import com.intellij.notification.Notification;
import com.intellij.notification.NotificationType;

/** A notification of this plug-in, which a later one of the same kind, title and content expires. */
final class ExpirableNotification extends Notification {
  private final long key;

  ExpirableNotification(String title, String content, short keyHigh, NotificationType type, int keyMiddle, char keyLow) {
    super(title, content, type);
    key = (long)keyHigh << 48 | (long)keyMiddle << 32 >>> 16 | (long)keyLow << 48 >>> 48;
  }
}
