// Stand-in for the host IDE's usage-statistics event field: a field of an event, known by its name.
package com.intellij.internal.statistic.eventLog.events

open class EventField<T>(val name: String)
