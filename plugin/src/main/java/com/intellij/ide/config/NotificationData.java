package com.intellij.ide.config;

import com.intellij.ide.pluginsync.R.ActionProvider;

/** An action of a notification read from XML: its name and value. */
final class NotificationData implements ActionProvider {
  private final String name;
  private final String value;

  NotificationData(String name, String value) {
    this.name = name;
    this.value = value;
  }
}
