// Stand-in for the host IDE's ordering weight of a settings page.
package com.intellij.openapi.options.ex

interface Weighted {
  fun getWeight(): Int
}
