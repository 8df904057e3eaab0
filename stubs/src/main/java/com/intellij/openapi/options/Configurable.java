// Stand-in for the host IDE's settings page contract (Java, so that Kotlin callers read its getters as properties).
package com.intellij.openapi.options;

import java.awt.Component;

public interface Configurable extends UnnamedConfigurable {
  String getDisplayName();

  /** A page with a component above its settings, which it lays out through a controller. */
  interface TopComponentProvider {
    Component getCenterComponent(TopComponentController controller);

    default boolean isAvailable() {
      return true;
    }
  }

  interface TopComponentController {
    void setLeftComponent(Component component);

    void showProgress(boolean start);

    default void showProject(boolean show) {}
  }

  /** A page that is the IDE's or a project's, as it says. */
  interface VariableProjectAppLevel {
    boolean isProjectLevel();
  }

  /** A page with child pages under it. */
  interface Composite {
    Configurable[] getConfigurables();
  }

  /** A page that scrolls itself. */
  interface NoScroll {}

  /** A page laid out without the dialog's margin. */
  interface NoMargin {}

  /** A page that stands for a page of another class, and says whether it may be taken for [type]. */
  interface ClassCastChecker {
    <T> boolean tryToCast(Class<T> type);
  }
}
