// Stand-in for the host IDE's formatting of durations for people.
package com.intellij.openapi.util.text

import java.time.Duration

object Formats {
  /** The duration in its largest units, e.g. "1 m 5 s" or "250 ms". */
  @JvmStatic
  fun formatDuration(duration: Duration): String {
    if (duration.toMillis() < 1000) return "${duration.toMillis()} ms"
    val parts = listOf("d" to duration.toDaysPart(), "h" to duration.toHoursPart().toLong(),
                       "m" to duration.toMinutesPart().toLong(), "s" to duration.toSecondsPart().toLong())
    return parts.filter { it.second != 0L }.joinToString(" ") { "${it.second} ${it.first}" }
  }
}
