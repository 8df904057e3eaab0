// Stand-in for the host IDE's error of an HTTP answer whose status is not a success.
package com.intellij.remoteDev.downloader.exceptions

class ErrorHttpResponseException(val responseCode: Int, val presentableMessage: String) :
  RuntimeException("HTTP $responseCode: $presentableMessage")
