// Stand-in for the host IDE's editable text document (Java, so that Kotlin callers read its getters as properties).
package com.intellij.openapi.editor;

import com.intellij.openapi.util.UserDataHolder;

public interface Document extends UserDataHolder {
  String getText();
  int getLineCount();
  int getLineStartOffset(int line);
  int getLineEndOffset(int line);
  void setReadOnly(boolean isReadOnly);
}
