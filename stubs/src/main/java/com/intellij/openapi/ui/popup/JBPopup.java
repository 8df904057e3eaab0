// Stand-in for the host IDE's popup.
package com.intellij.openapi.ui.popup;

public interface JBPopup {
  void cancel();

  boolean isVisible();
}
