// Stand-in for the embedded browser's part of a request body.
package org.cef.network

interface CefPostDataElement {
  fun getBytesCount(): Int
  fun getBytes(size: Int, bytes: ByteArray): Int
}
