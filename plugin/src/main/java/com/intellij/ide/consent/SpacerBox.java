package com.intellij.ide.consent;

import com.intellij.ui.components.JBBox;

/** An empty box that fills the room left on the onboarding panel. */
final class SpacerBox extends JBBox {
  SpacerBox(int axis) {
    super(axis);
  }
}
