// Stand-in for the host IDE's manager of a tool window's contents.
package com.intellij.ui.content;

import javax.swing.JComponent;

public interface ContentManager {
  JComponent getComponent();

  void addContent(Content content);

  Content getSelectedContent();

  void addContentManagerListener(ContentManagerListener listener);
}
