// Stand-in for the host IDE's in-place rename, which shows no balloons here: its headless setting changes nothing.
package com.intellij.refactoring.rename.inplace

object InplaceRefactoring {
  @JvmStatic
  fun setShowBalloonInHeadlessMode(value: Boolean) {}
}
