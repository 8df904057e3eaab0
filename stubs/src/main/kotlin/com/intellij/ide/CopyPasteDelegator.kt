// Stand-in for the host IDE's copy, cut and paste of selected files: it keeps the copied or cut files, and pasting
// hands them over once.
package com.intellij.ide

import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiElement
import javax.swing.JComponent

open class CopyPasteDelegator(private val project: Project, private val component: JComponent) {
  private var buffer: List<PsiElement> = emptyList()
  var pasted: List<PsiElement> = emptyList()
    private set

  open fun getSelectedElements(dataContext: DataContext): Array<out PsiElement> = emptyArray()

  val copyProvider: CopyProvider = CopyProvider { buffer = getSelectedElements(it).toList() }
  val cutProvider: CutProvider = CutProvider { buffer = getSelectedElements(it).toList() }
  val pasteProvider: PasteProvider = PasteProvider {
    pasted = buffer
    buffer = emptyList()
  }
}
