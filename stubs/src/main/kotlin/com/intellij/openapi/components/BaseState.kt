// Stand-in for the host IDE's base of a component's kept state: each property declared through [property] is listed with its default.
package com.intellij.openapi.components

abstract class BaseState {
  private val properties = ArrayList<StoredProperty<Any>>()

  /** The properties declared so far, in their order. */
  @Suppress("FunctionName")
  fun __getProperties(): List<StoredProperty<Any>> = properties

  /** A property that starts at [initialValue]; [isDefault] tells whether a value counts as the default. */
  protected fun <T> property(initialValue: T, isDefault: (T) -> Boolean = { it == initialValue }): StoredProperty<T> =
    StoredProperty(initialValue, isDefault)

  internal fun register(property: StoredProperty<*>) {
    @Suppress("UNCHECKED_CAST")
    properties.add(property as StoredProperty<Any>)
  }
}
