// Stand-in for the host IDE's file element.
package com.intellij.psi;

public interface PsiFile extends PsiFileSystemItem {
  PsiDirectory getContainingDirectory();

  @Override
  default PsiFile getContainingFile() { return this; }
}
