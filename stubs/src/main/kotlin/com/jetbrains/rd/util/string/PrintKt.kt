// Stand-in for the rd framework's pretty printer.
@file:JvmName("PrintKt")
package com.jetbrains.rd.util.string

fun Any?.printToString(): String = toString()
