package com.jetbrains.rdserver.document

/** The host's side of the documents that clients edit. */
object BackendDocumentHost {
  @Volatile
  private var documentPath: String? = null

  /** The path of the document that a client request is about, when it names one. */
  fun getDocumentPath(): String? = documentPath
}
