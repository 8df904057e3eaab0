// Stand-in for the host IDE's general settings: the ones the code reads, with their default values.
package com.intellij.ide

class GeneralSettings {
  var isSyncOnFrameActivation: Boolean = true

  companion object {
    private val instance = GeneralSettings()

    @JvmStatic
    fun getInstance(): GeneralSettings = instance
  }
}
