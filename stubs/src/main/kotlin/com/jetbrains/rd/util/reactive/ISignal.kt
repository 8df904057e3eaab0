// Stand-in for the maker's reactive framework: a source that is fired by hand.
package com.jetbrains.rd.util.reactive

interface ISignal<T> : ISource<T> {
  fun fire(value: T)
}
