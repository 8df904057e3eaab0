// Stand-in for the host IDE's module helpers: the module an element was placed in.
package com.intellij.openapi.module

import com.intellij.openapi.util.Key
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFileSystemItem

object ModuleUtilCore {
  @JvmField val MODULE_KEY: Key<Module> = Key.create("ModuleUtilCore.module")

  @JvmStatic
  fun findModuleForPsiElement(element: PsiElement): Module? =
    ((element as? PsiFileSystemItem) ?: element.containingFile)?.virtualFile?.getUserData(MODULE_KEY)
}
