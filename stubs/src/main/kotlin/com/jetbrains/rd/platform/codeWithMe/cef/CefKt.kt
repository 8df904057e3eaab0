// Stand-in for the maker's browser helpers: the bytes of a request body.
@file:JvmName("CefKt")
package com.jetbrains.rd.platform.codeWithMe.cef

import org.cef.network.CefPostData
import org.cef.network.CefPostDataElement

/** The body's elements' bytes, one after the other; null without a body. */
fun CefPostData?.asByteArray(): ByteArray? {
  if (this == null) return null
  val elements = java.util.Vector<CefPostDataElement>().also { getElements(it) }
  return elements.fold(ByteArray(0)) { bytes, element ->
    val part = ByteArray(element.getBytesCount())
    bytes + part.copyOf(element.getBytes(part.size, part))
  }
}
