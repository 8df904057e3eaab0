// Stand-in for the host IDE's hyperlink listener that opens an activated link in the browser.
package com.intellij.ui

import com.intellij.ide.BrowserUtil
import javax.swing.event.HyperlinkEvent
import javax.swing.event.HyperlinkListener

open class BrowserHyperlinkListener : HyperlinkListener {
  override fun hyperlinkUpdate(event: HyperlinkEvent) {
    if (event.eventType == HyperlinkEvent.EventType.ACTIVATED) {
      BrowserUtil.browse(event.url?.toExternalForm() ?: event.description)
    }
  }
}
