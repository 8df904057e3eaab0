@file:JvmName("Coroutines")
package com.intellij.platform.split.connection.core.coroutines

import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The lifetime whose scope runs the connection layer's coroutines. */
fun scope(): Lifetime = Lifetime.Eternal

/** The dispatcher of the connection layer's blocking work. */
fun dispatcher(): CoroutineDispatcher = Dispatchers.IO
