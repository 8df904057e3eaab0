// Stand-in for the host IDE's disposable contract.
package com.intellij.openapi

fun interface Disposable {
  fun dispose()
}
