package com.intellij.ide.pluginsync;

import com.intellij.common.action.ActionResult;
import com.intellij.ide.pluginsync.R.ApplyException;

/** What a licence client is told from outside: refresh or release its ticket, apply a result. */
public interface ClientSink {
  void refreshTicket(int keyHigh, int keyLow);

  void releaseTicket(short keyHigh, int keyMid, char keyLow);

  void applyResult(short keyHigh, int keyMid, ActionResult result, char keyLow) throws ApplyException;
}
