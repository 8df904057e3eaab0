// Stand-in for the host IDE's directory element.
package com.intellij.psi;

public interface PsiDirectory extends PsiFileSystemItem {
  @Override
  default PsiFile getContainingFile() { return null; }
}
