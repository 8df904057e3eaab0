// Stand-in for the host IDE's builder of HTML text: plain text is escaped.
package com.intellij.openapi.util.text

class HtmlBuilder {
  private val html = StringBuilder()

  fun append(text: String): HtmlBuilder = append(HtmlChunk.text(text))

  fun append(chunk: HtmlChunk): HtmlBuilder = apply { html.append(chunk) }

  fun br(): HtmlBuilder = append(HtmlChunk.raw("<br/>"))

  fun wrapWith(element: HtmlChunk.Element): HtmlChunk = HtmlChunk.raw(element.wrap(html.toString()))

  override fun toString(): String = html.toString()
}
