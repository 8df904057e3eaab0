package com.jetbrains.codeWithMe.connection

/** A protocol object: named values; [ObjectDataSerializer] writes it as a plain object. */
data class ObjectData(val values: Map<String, ValueData>)
