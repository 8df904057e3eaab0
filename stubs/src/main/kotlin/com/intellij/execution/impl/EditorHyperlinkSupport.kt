// Stand-in for the host IDE's hyperlink support of console editors: the text of a line.
package com.intellij.execution.impl

import com.intellij.openapi.editor.Document

object EditorHyperlinkSupport {
  @JvmStatic
  fun getLineText(document: Document, lineNumber: Int, includeEol: Boolean): String {
    val end = document.getLineEndOffset(lineNumber)
    val withEol = includeEol && lineNumber + 1 < document.getLineCount()
    return document.getText().substring(document.getLineStartOffset(lineNumber), if (withEol) end + 1 else end)
  }
}
