package com.intellij.ide.config;

import com.intellij.ide.pluginsync.ClientHost;
import com.intellij.sync.model.ActionResult;

/** Gives the texts shown for remote items and their host: names, titles, descriptions, dates, tooltips. */
public interface ActionContext2 {
  String getDisplayText(ClientHost context, long key);

  String getTitle(long key, ClientHost context);

  String resolveName(short keyHigh, ActionResult item, int keyMid, char keyLow);

  String getDescription(ActionResult item, long key);

  String formatDateRange(short keyHigh, int keyMid, char keyLow, ActionResult item);

  String getSubtitle(short keyHigh, int keyMid, ActionResult item, char keyLow);

  String getTooltip(ActionResult item, long key);

  String getSummary(ActionResult item, long key, ClientHost context);
}
