// Stand-in for the host IDE's data-sharing consent: an id, a version, a name and text, and whether it is accepted.
package com.intellij.ide.gdpr

open class Consent(val id: String, val version: Version, val name: String, val text: String, val isAccepted: Boolean, val isDeleted: Boolean) {
  fun derive(accepted: Boolean): Consent = Consent(id, version, name, text, accepted, isDeleted)
}
