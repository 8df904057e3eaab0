// Stand-in for the host IDE's rich-text helper of a client. The host's attributed parts arrive here as plain HTML,
// so the HTML is given back as it is.
package com.jetbrains.rdclient.ui

object RichTextHtmlUtils {
  fun highlightAttributedParts(html: String): String? = html
}
