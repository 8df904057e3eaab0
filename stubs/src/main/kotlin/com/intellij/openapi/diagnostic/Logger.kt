// Stand-in for the host IDE's logger: writes through java.util.logging.
package com.intellij.openapi.diagnostic

import java.util.logging.Level

abstract class Logger {
  abstract fun isDebugEnabled(): Boolean
  abstract fun isTraceEnabled(): Boolean
  abstract fun debug(message: String?)
  abstract fun debug(message: String?, t: Throwable?)
  abstract fun trace(message: String?)
  abstract fun info(message: String?)
  abstract fun info(message: String?, t: Throwable?)
  abstract fun warn(message: String?)
  abstract fun warn(message: String?, t: Throwable?)
  abstract fun error(message: String?)
  abstract fun error(message: String?, t: Throwable?)
  fun debug(t: Throwable?) = debug(t?.message, t)
  fun info(t: Throwable?) = info(t?.message, t)
  fun warn(t: Throwable?) = warn(t?.message, t)
  fun error(t: Throwable?) = error(t?.message, t)
  fun trace(t: Throwable?) = trace(t?.toString())

  private class JulLogger(name: String) : Logger() {
    private val delegate = java.util.logging.Logger.getLogger(name)
    override fun isDebugEnabled() = delegate.isLoggable(Level.FINE)
    override fun isTraceEnabled() = delegate.isLoggable(Level.FINER)
    override fun debug(message: String?) = delegate.log(Level.FINE, message)
    override fun debug(message: String?, t: Throwable?) = delegate.log(Level.FINE, message, t)
    override fun trace(message: String?) = delegate.log(Level.FINER, message)
    override fun info(message: String?) = delegate.log(Level.INFO, message)
    override fun info(message: String?, t: Throwable?) = delegate.log(Level.INFO, message, t)
    override fun warn(message: String?) = delegate.log(Level.WARNING, message)
    override fun warn(message: String?, t: Throwable?) = delegate.log(Level.WARNING, message, t)
    override fun error(message: String?) = delegate.log(Level.SEVERE, message)
    override fun error(message: String?, t: Throwable?) = delegate.log(Level.SEVERE, message, t)
  }

  companion object {
    @JvmStatic
    fun getInstance(name: String): Logger = JulLogger(name)

    @JvmStatic
    fun getInstance(type: Class<*>): Logger = JulLogger(type.name)
  }
}
