// Stand-in for the host IDE's logger: writes through java.util.logging. (Java, so that Kotlin callers may read
// isDebugEnabled and isTraceEnabled as properties or call them.)
package com.intellij.openapi.diagnostic;

import java.util.logging.Level;

public abstract class Logger {
  public abstract boolean isDebugEnabled();
  public abstract boolean isTraceEnabled();
  public abstract void debug(String message);
  public abstract void debug(String message, Throwable t);
  public abstract void trace(String message);
  public abstract void info(String message);
  public abstract void info(String message, Throwable t);
  public abstract void warn(String message);
  public abstract void warn(String message, Throwable t);
  public abstract void error(String message);
  public abstract void error(String message, Throwable t);

  public void debug(Throwable t) { debug(t == null ? null : t.getMessage(), t); }
  public void info(Throwable t) { info(t == null ? null : t.getMessage(), t); }
  public void warn(Throwable t) { warn(t == null ? null : t.getMessage(), t); }
  public void error(Throwable t) { error(t == null ? null : t.getMessage(), t); }
  public void trace(Throwable t) { trace(t == null ? null : t.toString()); }

  public static Logger getInstance(String name) { return new JulLogger(name); }

  public static Logger getInstance(Class<?> type) { return new JulLogger(type.getName()); }

  private static final class JulLogger extends Logger {
    private final java.util.logging.Logger delegate;

    JulLogger(String name) { delegate = java.util.logging.Logger.getLogger(name); }

    @Override public boolean isDebugEnabled() { return delegate.isLoggable(Level.FINE); }
    @Override public boolean isTraceEnabled() { return delegate.isLoggable(Level.FINER); }
    @Override public void debug(String message) { delegate.log(Level.FINE, message); }
    @Override public void debug(String message, Throwable t) { delegate.log(Level.FINE, message, t); }
    @Override public void trace(String message) { delegate.log(Level.FINER, message); }
    @Override public void info(String message) { delegate.log(Level.INFO, message); }
    @Override public void info(String message, Throwable t) { delegate.log(Level.INFO, message, t); }
    @Override public void warn(String message) { delegate.log(Level.WARNING, message); }
    @Override public void warn(String message, Throwable t) { delegate.log(Level.WARNING, message, t); }
    @Override public void error(String message) { delegate.log(Level.SEVERE, message); }
    @Override public void error(String message, Throwable t) { delegate.log(Level.SEVERE, message, t); }
  }
}
