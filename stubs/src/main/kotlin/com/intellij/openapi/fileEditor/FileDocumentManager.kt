// Stand-in for the host IDE's link between files and their documents.
package com.intellij.openapi.fileEditor

import com.intellij.openapi.editor.Document
import com.intellij.openapi.util.Key
import com.intellij.openapi.vfs.VirtualFile

class FileDocumentManager {
  fun getFile(document: Document): VirtualFile? = document.getUserData(FILE_KEY)

  companion object {
    @JvmField val FILE_KEY: Key<VirtualFile> = Key.create("FileDocumentManager.file")

    private val instance = FileDocumentManager()

    @JvmStatic
    fun getInstance(): FileDocumentManager = instance
  }
}
