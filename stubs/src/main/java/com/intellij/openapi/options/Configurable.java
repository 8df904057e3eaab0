// Stand-in for the host IDE's settings page contract (Java, so that Kotlin callers read its getters as properties).
package com.intellij.openapi.options;

import java.awt.Component;

public interface Configurable extends UnnamedConfigurable {
  String getDisplayName();

  /** A page with a component above its settings, which it lays out through a controller. */
  interface TopComponentProvider {
    Component getCenterComponent(TopComponentController controller);
  }

  interface TopComponentController {
    void setLeftComponent(Component component);

    void showProgress(boolean start);
  }
}
