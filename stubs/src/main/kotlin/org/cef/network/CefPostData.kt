// Stand-in for the embedded browser's body of a request: its elements' bytes.
package org.cef.network

interface CefPostData {
  fun getElements(elements: MutableList<CefPostDataElement>)
}
