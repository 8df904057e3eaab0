// Stand-in for the maker's database context: the database that the current thread reads, when one is bound.
package com.jetbrains.rhizomedb

import fleet.kernel.DB

class DbContext<out D> private constructor(val impl: D) {
  companion object {
    private val bound = ThreadLocal<DbContext<DB>?>()

    fun isBound(): Boolean = bound.get() != null

    fun current(): DbContext<DB> = bound.get() ?: throw IllegalStateException("No database is bound to this thread")

    /** Runs [action] with [db] bound to this thread. */
    fun <T> withDb(db: DB, action: () -> T): T {
      val previous = bound.get()
      bound.set(DbContext(db))
      try {
        return action()
      }
      finally {
        bound.set(previous)
      }
    }
  }
}
