// Stand-in for the host IDE's store of data-sharing consents: this host keeps them in memory, and ships none.
package com.intellij.ide.gdpr

import com.intellij.openapi.util.Pair
import java.util.concurrent.CopyOnWriteArrayList
import java.util.function.Predicate

class ConsentOptions private constructor() {
  private val consents = CopyOnWriteArrayList<Consent>()

  /** The consents that pass [filter], and whether any of them still waits for the user's answer (none here). */
  fun getConsents(filter: Predicate<Consent>): Pair<List<Consent>, Boolean> = Pair(consents.filter { filter.test(it) }, false)

  companion object {
    const val EAP_FEEDBACK_CONSENT_ID: String = "eap"
    private val instance = ConsentOptions()

    @JvmStatic fun getInstance(): ConsentOptions = instance

    @JvmStatic fun condEAPFeedbackConsent(): Predicate<Consent> = Predicate { it.id == EAP_FEEDBACK_CONSENT_ID }
  }
}
