// Stand-in for the host IDE's version of an accepted agreement document.
package com.intellij.ide.gdpr

data class Version(val major: Int, val minor: Int) {
  /** An unknown version: no agreement of this kind was accepted. */
  fun isUnknown(): Boolean = major < 0

  override fun toString(): String = "$major.$minor"
}
