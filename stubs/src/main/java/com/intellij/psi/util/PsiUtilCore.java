// Stand-in for the host IDE's element helpers: the element of a file, from the project's element registry.
package com.intellij.psi.util;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiFileSystemItem;

public final class PsiUtilCore {
  public static final Key<PsiFileSystemItem> PSI_KEY = Key.create("PsiUtilCore.psi");

  private PsiUtilCore() {
  }

  public static PsiFileSystemItem findFileSystemItem(Project project, VirtualFile file) {
    return file == null ? null : file.getUserData(PSI_KEY);
  }
}
