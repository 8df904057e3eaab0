// Stand-in for the host IDE's file of its virtual file system.
package com.intellij.openapi.vfs;

import com.intellij.openapi.util.UserDataHolderBase;

public abstract class VirtualFile extends UserDataHolderBase {
  public abstract String getName();

  public abstract String getPath();

  public String getUrl() {
    return "file://" + getPath();
  }

  public abstract boolean isDirectory();

  @Override
  public String toString() {
    return getUrl();
  }
}
