package com.intellij.ide.codewithme.ui;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import java.lang.reflect.Method;

/** Shows or hides a consent panel's details when its details link is clicked. */
final class DetailsLinkListener implements HyperlinkListener {
  private final ConsentPanel panel;

  DetailsLinkListener(ConsentPanel panel) {
    this.panel = panel;
  }

  @Override
  public void hyperlinkUpdate(HyperlinkEvent event) {
    if (event.getEventType() != HyperlinkEvent.EventType.ACTIVATED) {
      return;
    }
    try {
      Method toggle = ConsentPanel.class.getDeclaredMethod("toggleDetails");
      toggle.setAccessible(true);
      toggle.invoke(panel);
    }
    catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
  }
}
