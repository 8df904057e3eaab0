// Stand-in for the embedded browser's settable int.
package org.cef.misc

class IntRef(private var value: Int = 0) {
  fun get(): Int = value

  fun set(value: Int) {
    this.value = value
  }
}
