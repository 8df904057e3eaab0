package com.intellij.ide.config;

import com.intellij.ide.pluginsync.R.NotificationGroupRef;
import com.intellij.ide.pluginsync.R.NotificationModel;

import java.util.List;

/** A notification read from its XML form: its group, body, title, required text and actions. */
final class ParsedNotificationModel implements NotificationModel {
  private final NotificationGroupRef group;
  private final String body;
  private final String title;
  private final String requiredText;
  private final List<?> actions;

  ParsedNotificationModel(NotificationGroupRef group, String body, String title, String requiredText, List<?> actions) {
    this.group = group;
    this.body = body;
    this.title = title;
    this.requiredText = requiredText;
    this.actions = actions;
  }
}
