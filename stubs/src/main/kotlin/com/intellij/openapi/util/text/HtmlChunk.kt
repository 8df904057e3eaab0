// Stand-in for the host IDE's piece of HTML.
package com.intellij.openapi.util.text

open class HtmlChunk internal constructor(private val html: String) {
  /** An element that wraps other chunks; it may carry a style and raw children. */
  class Element internal constructor(val tag: String, private val style: String? = null, private val children: List<String> = emptyList()) :
    HtmlChunk("<$tag/>") {
    fun addRaw(html: String): Element = Element(tag, style, children + html)

    internal fun wrap(inner: String): String = "<$tag${style?.let { " style=\"$it\"" } ?: ""}>${children.joinToString("")}$inner</$tag>"

    override fun toString(): String = if (children.isEmpty() && style == null) super.toString() else wrap("")
  }

  fun wrapWith(element: Element): HtmlChunk = HtmlChunk(element.wrap(toString()))

  override fun toString(): String = html

  companion object {
    @JvmStatic fun html(): Element = Element("html")
    @JvmStatic fun body(): Element = Element("body")
    @JvmStatic fun tag(tag: String): Element = Element(tag)
    @JvmStatic fun div(style: String): Element = Element("div", style)
    @JvmStatic fun text(text: String): HtmlChunk =
      HtmlChunk(text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"))
    @JvmStatic fun raw(html: String): HtmlChunk = HtmlChunk(html)
  }
}
