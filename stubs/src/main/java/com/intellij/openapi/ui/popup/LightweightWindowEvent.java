// Stand-in for the host IDE's event of a popup.
package com.intellij.openapi.ui.popup;

public class LightweightWindowEvent {
  private final JBPopup popup;

  public LightweightWindowEvent(JBPopup popup) {
    this.popup = popup;
  }

  public JBPopup asPopup() { return popup; }
}
