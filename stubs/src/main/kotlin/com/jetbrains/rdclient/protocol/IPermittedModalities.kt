// Stand-in for the host IDE's gate that lets a client's protocol messages run while a modal dialog is open. The
// stand-in host runs them under any modality, so there is nothing to allow.
package com.jetbrains.rdclient.protocol

interface IPermittedModalities {
  fun allowPumpProtocolUnderCurrentModality()

  companion object {
    private val anyModality = object : IPermittedModalities {
      override fun allowPumpProtocolUnderCurrentModality() {}
    }

    fun getInstance(): IPermittedModalities = anyModality
  }
}
