// Stand-in for the embedded browser's callback of an asynchronous resource request.
package org.cef.callback

interface CefCallback {
  @Suppress("FunctionName")
  fun Continue()

  fun cancel()
}
