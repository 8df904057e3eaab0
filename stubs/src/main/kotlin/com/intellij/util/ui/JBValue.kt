// Stand-in for the host IDE's scaled UI length; this host's scale factor is 1.
package com.intellij.util.ui

class JBValue(val float: Float) {
  fun get(): Int = float.toInt()
}
