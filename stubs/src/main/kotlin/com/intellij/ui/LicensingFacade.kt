// Stand-in for the host IDE's licensing facade, which hands on what the licence server confirmed. This stand-in
// for the licence server always refuses: no product is ever confirmed, so it gives no confirmation stamp.
package com.intellij.ui

class LicensingFacade private constructor() {
  /** The server's confirmation of a licence for [productCode]; none is ever given. */
  @Suppress("UNUSED_PARAMETER")
  fun getConfirmationStamp(productCode: String): String? = null

  /** What this facade holds, as JSON: no licensee and no confirmed products. */
  fun toJson(): String = "{}"

  companion object {
    private val instance = LicensingFacade()

    @JvmStatic
    fun getInstance(): LicensingFacade? = instance
  }
}
