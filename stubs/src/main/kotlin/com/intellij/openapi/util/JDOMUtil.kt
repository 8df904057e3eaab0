// Stand-in for the host IDE's XML helpers: parses a string into a JDOM element.
package com.intellij.openapi.util

import org.jdom.Element
import org.jdom.input.SAXBuilder
import java.io.StringReader

object JDOMUtil {
  @JvmStatic fun load(xml: CharSequence): Element = SAXBuilder().build(StringReader(xml.toString())).rootElement
}
