// Stand-in for the embedded browser's resource request.
package org.cef.network

interface CefRequest {
  fun getURL(): String
  fun getMethod(): String
  fun getHeaderMap(headerMap: MutableMap<String, String>)
  fun getPostData(): CefPostData?
}
