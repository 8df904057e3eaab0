// Stand-in for the host IDE's action button: its pressed state (Java, so that Kotlin callers read it as popState).
package com.intellij.openapi.actionSystem;

public interface ActionButtonComponent {
  int NORMAL = 0;
  int POPPED = 1;
  int PUSHED = -1;
  int SELECTED = 2;

  int getPopState();
}
