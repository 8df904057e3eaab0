// Stand-in for the maker's conversions between the account service's types and the account protocol model. It
// lives beside the protocol models it converts, which the program's own tree holds (stubs/ is compiled before them).
@file:JvmName("JbaKt")
package com.jetbrains.rd.platform.codeWithMe.jba

import com.intellij.ui.JBAccountInfoService
import com.jetbrains.rd.ide.model.JbaAgreementAcceptanceResult
import com.jetbrains.rd.ide.model.JbaLicenseListResult
import com.jetbrains.rd.ide.model.JbaLoginMode
import com.jetbrains.rd.ide.model.JbaLoginResult
import com.jetbrains.rd.ide.model.JbaServiceConfigurationData
import com.jetbrains.rd.ide.model.JbaUser

fun JbaUser.fromModel(): JBAccountInfoService.JBAData = JBAccountInfoService.JBAData(id, loginName, email, presentableName)

fun JbaServiceConfigurationData.fromModel(): JBAccountInfoService.JbaServiceConfiguration =
  JBAccountInfoService.JbaServiceConfiguration(accountUrl, licenseUrl, oauthUrl, oauthProviders)

fun JBAccountInfoService.LoginMode.toModel(): JbaLoginMode = JbaLoginMode.valueOf(name)

fun JbaLoginResult.fromModel(): JBAccountInfoService.LoginResult = when (this) {
  is JbaLoginResult.Success -> JBAccountInfoService.LoginResult.LoginSuccessful(jbaUser.fromModel())
  is JbaLoginResult.Failure -> JBAccountInfoService.LoginResult.LoginFailed(errorMessage)
}

fun JbaLicenseListResult.fromModel(): JBAccountInfoService.LicenseListResult = when (this) {
  is JbaLicenseListResult.Licenses -> JBAccountInfoService.LicenseListResult.LicenseList(licenseIds.map { JBAccountInfoService.JbaLicense(it) })
  JbaLicenseListResult.LoginRequired -> JBAccountInfoService.LicenseListResult.LoginRequired()
  is JbaLicenseListResult.Failure -> JBAccountInfoService.LicenseListResult.RequestFailed(errorMessage)
}

fun JbaAgreementAcceptanceResult.fromModel(): JBAccountInfoService.AgreementAcceptanceResult = when (this) {
  JbaAgreementAcceptanceResult.Success -> JBAccountInfoService.AgreementAcceptanceResult.Success
  is JbaAgreementAcceptanceResult.Failure -> JBAccountInfoService.AgreementAcceptanceResult.Failure(errorMessage)
}
