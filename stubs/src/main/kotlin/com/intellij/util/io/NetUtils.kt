// Stand-in for the host IDE's network helpers: this host has no advice on fixing a network error.
package com.intellij.util.io

import java.io.IOException

object NetUtils {
  fun getNetworkErrorSolutionMessage(error: IOException, isProxy: Boolean): String? = null
}
