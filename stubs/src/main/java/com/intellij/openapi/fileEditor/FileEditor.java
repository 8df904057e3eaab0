// Stand-in for the host IDE's editor of a file.
package com.intellij.openapi.fileEditor;

import com.intellij.openapi.util.UserDataHolder;

public interface FileEditor extends UserDataHolder {
  String getName();
}
