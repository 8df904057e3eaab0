// Stand-in for the host IDE's element of a program's structure.
package com.intellij.psi;

public interface PsiElement {
  PsiFile getContainingFile();

  default void delete() {}
}
