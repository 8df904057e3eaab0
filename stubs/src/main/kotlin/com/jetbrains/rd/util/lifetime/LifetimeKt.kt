// Stand-in for the maker's lifetime framework: state accessors.
@file:JvmName("LifetimeKt")
package com.jetbrains.rd.util.lifetime

val Lifetime.isAlive: Boolean get() = !terminated

val Lifetime.isNotAlive: Boolean get() = terminated
