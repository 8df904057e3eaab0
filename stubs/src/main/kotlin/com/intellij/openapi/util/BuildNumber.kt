// Stand-in for the host IDE's build number: the number as the host was given it, such as `IU-243.21565`.
package com.intellij.openapi.util

class BuildNumber(private val number: String) {
  fun asString(): String = number

  /** The product code before the first `-`; empty when the number has none. */
  fun getProductCode(): String = number.substringBefore('-', "")

  /** The number without its product code and without a trailing `.SNAPSHOT`. */
  fun asStringWithoutProductCodeAndSnapshot(): String = number.substringAfter('-').removeSuffix(".SNAPSHOT")
}
