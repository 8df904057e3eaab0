package com.intellij.ide.pluginsync.R;

import com.intellij.ide.config.AboutPage;
import com.intellij.ide.pluginsync.ClientHost;
import com.intellij.ide.pluginsync.ParentRef;
import com.intellij.ide.pluginsync.config.DetailInfo;
import com.intellij.openapi.application.ApplicationManager;

/** A remote page's proxy of a licensing session: it starts the session off the event thread. */
public abstract class RemoteSessionProxy {
  private final EapFeedbackTracker tracker;

  protected RemoteSessionProxy(
      EapFeedbackTracker tracker,
      String name,
      ClientHost host,
      AboutPage page,
      DetailInfo details,
      long key,
      ParentRef parentRef,
      String value) {
    this.tracker = tracker;
  }

  public void startInBackground(short keyHigh, int keyMid, char keyLow, boolean force) {
    ApplicationManager.getApplication().executeOnPooledThread(tracker::initialize);
  }
}
