// Stand-in for the embedded browser's response to a resource request.
package org.cef.network

interface CefResponse {
  fun setStatus(status: Int)
  fun setMimeType(mimeType: String?)
  fun setHeaderByName(name: String, value: String, overwrite: Boolean)
}
