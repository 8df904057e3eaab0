// Stand-in for the maker's reactive framework: a settable property.
package com.jetbrains.rd.util.reactive

interface IProperty<T> : IPropertyView<T> {
  override var value: T
  fun set(newValue: T)
}
