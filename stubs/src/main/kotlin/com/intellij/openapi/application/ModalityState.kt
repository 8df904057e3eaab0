// Stand-in for the host IDE's modality states.
package com.intellij.openapi.application

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class ModalityState private constructor(private val name: String) {
  override fun toString(): String = name

  /** Whether a runnable of [requested] may run in this state: a non-modal state accepts every state. */
  fun accepts(requested: ModalityState): Boolean = this === NON_MODAL || this === requested || requested === ANY

  /** Carries a modality state in a coroutine context. */
  class Element(val state: ModalityState) : AbstractCoroutineContextElement(Element) {
    companion object Key : CoroutineContext.Key<Element>
  }

  companion object {
    private val ANY = ModalityState("any")
    private val NON_MODAL = ModalityState("nonModal")

    @JvmStatic fun any(): ModalityState = ANY
    @JvmStatic fun current(): ModalityState = NON_MODAL
    @JvmStatic fun nonModal(): ModalityState = NON_MODAL
    @JvmStatic fun defaultModalityState(): ModalityState = NON_MODAL
    @JvmField val NON_MODAL_STATE: ModalityState = NON_MODAL
  }
}
