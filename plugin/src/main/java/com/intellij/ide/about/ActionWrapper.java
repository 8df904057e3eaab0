package com.intellij.ide.about;

import java.util.function.Consumer;

/** An action of a panel's banner: its title, and what it does with the panel's model. */
public class ActionWrapper {
  private final String title;
  private final Consumer<Object> action;

  public ActionWrapper(String title, Consumer<Object> action) {
    this.title = title;
    this.action = action;
  }

  public String getTitle() {
    return title;
  }

  public Consumer<Object> getAction() {
    return action;
  }
}
