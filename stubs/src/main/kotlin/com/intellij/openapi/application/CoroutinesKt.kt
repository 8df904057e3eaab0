// Stand-in for the host IDE's coroutine helpers: the EDT dispatcher is Swing's event thread.
@file:JvmName("CoroutinesKt")
package com.intellij.openapi.application

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.swing.Swing
import kotlin.coroutines.CoroutineContext

@Suppress("UnusedReceiverParameter")
val Dispatchers.EDT: CoroutineDispatcher get() = Dispatchers.Swing

fun ModalityState.asContextElement(): CoroutineContext = ModalityState.Element(this)
