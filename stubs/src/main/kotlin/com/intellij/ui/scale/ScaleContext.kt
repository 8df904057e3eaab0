// Stand-in for the host IDE's scale context: the scale of a component's screen (1 here).
package com.intellij.ui.scale

import java.awt.Component

class ScaleContext private constructor(val scale: Double) {
  companion object {
    @JvmStatic fun create(): ScaleContext = ScaleContext(1.0)
    @JvmStatic fun create(component: Component?): ScaleContext = ScaleContext(1.0)
  }
}
