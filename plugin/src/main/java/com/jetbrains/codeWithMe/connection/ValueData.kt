package com.jetbrains.codeWithMe.connection

/** One value of a protocol object; [ValueDataSerializer] writes it as its bare text. */
data class ValueData(val text: String)
