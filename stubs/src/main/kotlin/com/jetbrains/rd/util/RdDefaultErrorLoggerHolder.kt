// Stand-in for the maker's framework holder of the logger that errors go to when no other is at hand.
package com.jetbrains.rd.util

object RdDefaultErrorLoggerHolder {
  val defaultErrorLogger: Logger = object : Logger {
    private val delegate = java.util.logging.Logger.getLogger("rd.errors")

    override fun log(level: LogLevel, message: Any?, throwable: Throwable?) {
      val julLevel = when (level) {
        LogLevel.Trace, LogLevel.Debug -> java.util.logging.Level.FINE
        LogLevel.Info -> java.util.logging.Level.INFO
        LogLevel.Warn -> java.util.logging.Level.WARNING
        LogLevel.Error, LogLevel.Fatal -> java.util.logging.Level.SEVERE
      }
      delegate.log(julLevel, message?.toString(), throwable)
    }
  }
}
