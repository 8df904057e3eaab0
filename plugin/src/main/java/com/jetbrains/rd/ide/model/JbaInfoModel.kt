package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.reactive.Property

/** The account model that the host asks a client's account service through. */
class JbaInfoModel {
  val jbaAuthData: Property<JbaAuthData?> = Property(null)
  val getServiceConfiguration: RdCall<Unit, JbaServiceConfigurationData> = RdCall()
  val performLogin: RdCall<LoginParams, JbaLoginResult> = RdCall()
  val getAvailableLicenses: RdCall<GetLicensesParams, JbaLicenseListResult> = RdCall()
  val issueTrialLicense: RdCall<IssueTrialLicenseParams, JbaLicenseListResult> = RdCall()
  val issueTrialLicenseDryRun: RdCall<GetLicensesParams, JbaLicenseListResult> = RdCall()
  val recordAgreementAcceptance: RdCall<RecordAgreementAcceptanceParams, JbaAgreementAcceptanceResult> = RdCall()
}

val IProtocol.jbaInfoModel: JbaInfoModel get() = getOrCreateExtension(JbaInfoModel::class) { JbaInfoModel() }

data class JbaUser(val id: String, val loginName: String?, val email: String?, val presentableName: String?)

data class JbaAuthData(val jbaUser: JbaUser?, val idToken: String?)

data class JbaServiceConfigurationData(val accountUrl: String?, val licenseUrl: String?, val oauthUrl: String?,
                                       val oauthProviders: List<String>)

enum class JbaLoginMode { AUTO, BROWSER, TOKEN }

data class LoginParams(val loginMode: JbaLoginMode, val authProviderId: String?)

data class GetLicensesParams(val productCode: String)

data class IssueTrialLicenseParams(val consentOptions: List<String>, val productCode: String)

data class RecordAgreementAcceptanceParams(val productCode: String, val documentName: String, val acceptedVersion: String)

sealed class JbaLoginResult {
  data class Success(val jbaUser: JbaUser) : JbaLoginResult()
  data class Failure(val errorMessage: String) : JbaLoginResult()
}

sealed class JbaLicenseListResult {
  data class Licenses(val licenseIds: List<String>) : JbaLicenseListResult()
  object LoginRequired : JbaLicenseListResult()
  data class Failure(val errorMessage: String) : JbaLicenseListResult()
}

sealed class JbaAgreementAcceptanceResult {
  object Success : JbaAgreementAcceptanceResult()
  data class Failure(val errorMessage: String) : JbaAgreementAcceptanceResult()
}
