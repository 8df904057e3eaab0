// Stand-in for the host IDE's bridge between lifetimes and disposables.
@file:JvmName("LifetimeDisposableKt")
package com.intellij.openapi.rd

import com.intellij.openapi.Disposable
import com.intellij.openapi.util.Disposer
import com.jetbrains.rd.util.lifetime.Lifetime

/** A disposable that is disposed when this lifetime ends. */
fun Lifetime.createNestedDisposable(debugName: String = "lifetimeToDisposable"): Disposable {
  val disposable = Disposer.newDisposable(debugName)
  onTermination { Disposer.dispose(disposable) }
  return disposable
}

/** A lifetime definition that is terminated when this disposable is disposed (or earlier, by its owner). */
fun Disposable.defineNestedLifetime(): com.jetbrains.rd.util.lifetime.LifetimeDefinition {
  val definition = com.jetbrains.rd.util.lifetime.LifetimeDefinition()
  Disposer.register(this) { definition.terminate() }
  return definition
}

/** A property for the UI that follows this one through [transform], on the event thread, while [lifetime] lasts. */
fun <T, R> com.jetbrains.rd.util.reactive.IPropertyView<T>.mapIntoUiProperty(lifetime: Lifetime, transform: (T) -> R): com.jetbrains.rd.util.reactive.IPropertyView<R> {
  val target = com.jetbrains.rd.util.reactive.Property(transform(value))
  change.advise(lifetime) { newValue ->
    val mapped = transform(newValue)
    if (javax.swing.SwingUtilities.isEventDispatchThread()) target.set(mapped) else javax.swing.SwingUtilities.invokeLater { target.set(mapped) }
  }
  return target
}
