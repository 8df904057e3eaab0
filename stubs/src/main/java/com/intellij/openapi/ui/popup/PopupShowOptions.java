// Stand-in for the host IDE's options of where a popup shows: its owner, the anchors that meet, and a screen point.
package com.intellij.openapi.ui.popup;

import java.awt.Component;

public record PopupShowOptions(Component owner, PopupShowOptions.Anchor ownerAnchor, PopupShowOptions.Anchor popupAnchor,
                               int screenX, int screenY) {
  public enum Anchor { TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT, CENTER }

  public Component getOwner() { return owner; }
  public Anchor getOwnerAnchor() { return ownerAnchor; }
  public Anchor getPopupAnchor() { return popupAnchor; }
  public int getScreenX() { return screenX; }
  public int getScreenY() { return screenY; }
}
