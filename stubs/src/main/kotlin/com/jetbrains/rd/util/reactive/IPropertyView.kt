// Stand-in for the maker's reactive framework: a value that tells its handlers its current value and each change.
package com.jetbrains.rd.util.reactive

interface IPropertyView<out T> : ISource<T> {
  val value: T
  val change: ISource<T>
}
