// Stand-in for the host IDE's browser launcher: the desktop's browser where there is one, else the request is logged.
package com.intellij.ide

import com.intellij.openapi.diagnostic.Logger
import java.awt.Desktop
import java.awt.GraphicsEnvironment
import java.net.URI

object BrowserUtil {
  private val LOG = Logger.getInstance(BrowserUtil::class.java)

  @JvmStatic fun browse(url: String) {
    if (!GraphicsEnvironment.isHeadless() && Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
      Desktop.getDesktop().browse(URI(url))
    }
    else {
      LOG.info("Open in browser: $url")
    }
  }
}
