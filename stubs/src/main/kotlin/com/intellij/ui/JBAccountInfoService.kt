// Stand-in for the host IDE's account service types: the account data, service settings and results that
// account requests exchange.
package com.intellij.ui

interface JBAccountInfoService {
  data class JBAData(val id: String, val loginName: String?, val email: String?, val presentableName: String?)

  data class JbaServiceConfiguration(val accountUrl: String?, val licenseUrl: String?, val oauthUrl: String?,
                                     val oauthProviders: List<String>)

  data class JbaLicense @JvmOverloads constructor(val licenseId: String, val jbaUserId: String? = null,
                                                  val licenseKind: LicenseKind? = null, val licenseeType: LicenseeType? = null,
                                                  val licensePack: LicensePack? = null, val licenseCode: String? = null,
                                                  val expiresOn: java.time.Instant? = null)

  enum class LicenseKind { TRIAL, FREE, STANDARD }

  enum class LicenseeType { COMPANY, INDIVIDUAL, STUDENT, CLASSROOM, UNKNOWN }

  enum class LicensePack { ALL_PRODUCTS_PACK, DOTULTIMATE, STUDENT, NONE }

  data class JbaOAuthProvider(val id: String, val name: String, val url: String, val iconUrl: String)

  /** Told when the user signs in or out. */
  fun interface AuthStateListener {
    fun authStateChanged(newState: JBAData?)

    companion object {
      @JvmField val TOPIC: com.intellij.util.messages.Topic<AuthStateListener> =
        com.intellij.util.messages.Topic("account auth state", AuthStateListener::class.java)
    }
  }

  enum class LoginMode { AUTO, BROWSER, TOKEN }

  sealed class LoginResult {
    class LoginSuccessful(val jbaUser: JBAData) : LoginResult()
    class LoginFailed(val errorMessage: String) : LoginResult()
  }

  sealed class LicenseListResult {
    class LicenseList(val licenses: List<JbaLicense>) : LicenseListResult()
    class LoginRequired : LicenseListResult()
    class RequestFailed(val errorMessage: String) : LicenseListResult()
  }

  sealed class AgreementAcceptanceResult {
    object Success : AgreementAcceptanceResult()
    class Failure(val errorMessage: String) : AgreementAcceptanceResult()
  }
}
