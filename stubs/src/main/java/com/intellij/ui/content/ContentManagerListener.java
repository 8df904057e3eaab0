// Stand-in for the host IDE's listener of a tool window's contents.
package com.intellij.ui.content;

public interface ContentManagerListener {
  default void contentAdded(Content content) {}
}
