// Stand-in for the host IDE's usage-statistics event id with any fields: events are logged, not sent.
package com.intellij.internal.statistic.eventLog.events

import com.intellij.openapi.diagnostic.Logger

class VarargEventId(val eventId: String) {
  fun log(pairs: List<*>) {
    Logger.getInstance(VarargEventId::class.java).info("$eventId: $pairs")
  }
}
