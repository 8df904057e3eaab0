package com.intellij.ide.about;

/** The model of a settings panel: its description, state and options. */
public interface Descriptor extends Dispatchable {
  /** Runs the settings panel's action, such as dismissing it. */
  void performAction();
}
