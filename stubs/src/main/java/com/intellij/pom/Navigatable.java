// Stand-in for the host IDE's object that can be navigated to.
package com.intellij.pom;

public interface Navigatable {
  default void navigate(boolean requestFocus) {}

  default boolean canNavigate() { return false; }
}
