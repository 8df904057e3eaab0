// Stand-in for the maker's patch framework: the changes pushed while one patch is being built. It lives beside the
// protocol models it carries, which the program's own tree holds (stubs/ is compiled before them).
package com.jetbrains.rd.ide.requests

import com.jetbrains.rd.ide.model.RdPatchItem

class ChangeScope {
  private val items = ArrayList<RdPatchItem>()

  val changes: List<RdPatchItem> get() = synchronized(items) { items.toList() }

  fun pushChange(item: RdPatchItem) {
    synchronized(items) { items.add(item) }
  }

  internal fun clear() = synchronized(items) { items.clear() }
}
