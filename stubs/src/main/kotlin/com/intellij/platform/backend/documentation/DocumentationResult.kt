// Stand-in for the host IDE's documentation result: HTML at once, or a computation that gives it later.
package com.intellij.platform.backend.documentation

sealed interface DocumentationResult {
  /** Documentation as HTML. */
  class Documentation(val html: String) : DocumentationResult

  /** Documentation that [supplier] computes when the popup asks for it; null when there is none. */
  class AsyncDocumentation(val supplier: suspend () -> DocumentationResult?) : DocumentationResult

  companion object {
    @JvmStatic
    fun documentation(html: String): Documentation = Documentation(html)

    @JvmStatic
    fun asyncDocumentation(supplier: suspend () -> DocumentationResult?): DocumentationResult = AsyncDocumentation(supplier)
  }
}
