package com.jetbrains.rdserver.lux.services

import com.intellij.openapi.components.service
import com.jetbrains.rdserver.lux.adapter.LuxComponentAdapter
import java.util.concurrent.ConcurrentHashMap

/** The host windows that clients are shown, by the ids the clients know them under (an application service). */
class LuxHostService {
  private val adapters = ConcurrentHashMap<Int, LuxComponentAdapter>()

  fun register(id: Int, adapter: LuxComponentAdapter) {
    adapters[id] = adapter
  }

  fun getAdapter(id: Int): LuxComponentAdapter? = adapters[id]

  companion object {
    fun getInstance(): LuxHostService = service()
  }
}
