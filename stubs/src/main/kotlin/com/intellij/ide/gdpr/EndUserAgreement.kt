// Stand-in for the host IDE's end-user agreements: the version of each that the user accepted (system property
// `idea.eua.accepted.<name>`, as major.minor; unknown when absent). Newer texts are not kept: nothing here shows them.
package com.intellij.ide.gdpr

object EndUserAgreement {
  @JvmStatic
  fun getAcceptedVersion(name: String): Version {
    val parts = System.getProperty("idea.eua.accepted.$name")?.split('.') ?: return Version(-1, -1)
    return Version(parts[0].toInt(), parts.getOrNull(1)?.toInt() ?: 0)
  }

  @JvmStatic
  fun updateContent(name: String, text: String) {}
}
