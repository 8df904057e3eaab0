package com.intellij.ide.codewithme.ui;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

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
    panel.toggleDetails();
  }
}
