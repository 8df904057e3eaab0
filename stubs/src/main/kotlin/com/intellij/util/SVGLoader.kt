// Stand-in for the host IDE's SVG loader. No SVG renderer is served for this host: reading works, drawing fails plainly.
package com.intellij.util

import java.awt.Image
import java.io.IOException
import java.io.InputStream
import java.net.URL

object SVGLoader {
  @JvmStatic fun load(url: URL, scale: Float): Image = url.openStream().use { load(it, scale) }

  @JvmStatic fun load(stream: InputStream, scale: Float): Image {
    stream.readAllBytes()
    throw IOException("No SVG renderer in this host")
  }
}
