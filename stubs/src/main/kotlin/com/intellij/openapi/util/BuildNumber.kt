// Stand-in for the host IDE's build number: the number as the host was given it.
package com.intellij.openapi.util

class BuildNumber(private val number: String) {
  fun asString(): String = number
}
