// Stand-in for the maker's document synchronizer: it sends a document's text to a client through the patch engine.
// It lives beside the protocol models it sends, which the program's own tree holds (stubs/ is compiled before them).
package com.jetbrains.rd.ide.document

import com.intellij.openapi.editor.Document
import com.jetbrains.rd.ide.model.RdPatchItem
import com.jetbrains.rd.ide.requests.PatchEngine

class PatchEngineDocumentSynchronizer(val document: Document, private val engine: PatchEngine) {
  /** The whole text of a document, as its first change. */
  data class InitialText(val text: String) : RdPatchItem()

  fun sendInitialTextChange() = engine.currentChangeScope.pushChange(InitialText(document.getText()))
}
