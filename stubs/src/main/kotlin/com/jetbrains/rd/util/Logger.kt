// Stand-in for the maker's framework logger: a log of messages at levels.
package com.jetbrains.rd.util

interface Logger {
  fun log(level: LogLevel, message: Any?, throwable: Throwable?)
}

enum class LogLevel { Trace, Debug, Info, Warn, Error, Fatal }
