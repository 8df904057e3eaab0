// Stand-in for the host IDE's RPC that asks the backend for its modules of a plug-in; this copy has no backend to
// ask, so the call fails.
package com.jetbrains.rd.platform.codeWithMe.lang

class RdLanguageSplitRpc private constructor() {
  suspend fun getModulesInfo(backendPluginId: String): RdLanguageSplitHelper.Companion.ModulesInfo =
    throw IllegalStateException("No backend to ask for the modules of $backendPluginId")

  companion object {
    private val instance = RdLanguageSplitRpc()

    fun getInstance(): RdLanguageSplitRpc = instance
  }
}
