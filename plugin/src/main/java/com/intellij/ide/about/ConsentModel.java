package com.intellij.ide.about;

/** The model of a consent panel: its text, links, options and buttons. */
public interface ConsentModel extends Dispatchable {
  /** Reads the consent state again. */
  void refresh();
}
