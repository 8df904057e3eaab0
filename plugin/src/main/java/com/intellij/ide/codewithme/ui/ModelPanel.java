package com.intellij.ide.codewithme.ui;

import com.intellij.ide.about.Dispatchable;
import com.intellij.ui.components.JBPanel;

/**
 * A panel over a view model: it builds its layout the first time it is shown, and updates it each time it is shown.
 */
abstract class ModelPanel<T extends Dispatchable> extends JBPanel<ModelPanel<T>> {
  final Dispatchable model;
  private final long key;
  private boolean built;

  ModelPanel(long key, Dispatchable model) {
    this.key = key;
    this.model = model;
  }

  /** Builds the panel's layout; called once, when the panel is first shown. */
  void buildLayout(long key) {
  }

  /** Updates the panel from its model; called each time the panel is shown. */
  void onUpdate(long key) {
  }

  /** The gap between the panel's parts. */
  int getSpacing(short keyHigh, int keyMiddle, char keyLow) {
    return 16;
  }

  @Override
  public void addNotify() {
    super.addNotify();
    if (!built) {
      built = true;
      buildLayout(key);
    }
    onUpdate(key);
  }
}
