// Stand-in for the host IDE's client identity: carries a client id into the threads of a coroutine.
@file:JvmName("ClientIdKt")
package com.intellij.codeWithMe

import kotlinx.coroutines.asContextElement
import kotlin.coroutines.CoroutineContext

fun ClientId.asContextElement(): CoroutineContext = ClientId.threadLocal().asContextElement(this)
