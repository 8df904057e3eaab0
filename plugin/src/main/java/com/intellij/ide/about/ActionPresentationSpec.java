package com.intellij.ide.about;

/** What a panel's banner shows: its text and actions. */
public class ActionPresentationSpec {
  private final String text;
  private final boolean error;
  private final ActionWrapper[] actions;

  public ActionPresentationSpec(String text, boolean error, ActionWrapper[] actions) {
    this.text = text;
    this.error = error;
    this.actions = actions;
  }

  public String getText() {
    return text;
  }

  public boolean isError() {
    return error;
  }

  public ActionWrapper[] getActions() {
    return actions;
  }
}
