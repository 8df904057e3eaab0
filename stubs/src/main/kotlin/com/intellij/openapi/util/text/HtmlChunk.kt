// Stand-in for the host IDE's piece of HTML.
package com.intellij.openapi.util.text

open class HtmlChunk internal constructor(private val html: String) {
  /** An element that wraps other chunks. */
  class Element internal constructor(val tag: String) : HtmlChunk("<$tag/>")

  override fun toString(): String = html

  companion object {
    @JvmStatic fun html(): Element = Element("html")
    @JvmStatic fun text(text: String): HtmlChunk =
      HtmlChunk(text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"))
    @JvmStatic fun raw(html: String): HtmlChunk = HtmlChunk(html)
  }
}
