// Stand-in for the maker's logger facade: writes through java.util.logging.
package fleet.util.logging

import java.util.logging.Level
import java.util.logging.Logger

class KLogger(name: String) {
  private val delegate = Logger.getLogger(name)

  val isTraceEnabled: Boolean get() = delegate.isLoggable(Level.FINER)
  val isWarnEnabled: Boolean get() = delegate.isLoggable(Level.WARNING)

  fun trace(message: String) = delegate.log(Level.FINER, message)

  fun warn(t: Throwable, message: String) = delegate.log(Level.WARNING, message, t)
}
