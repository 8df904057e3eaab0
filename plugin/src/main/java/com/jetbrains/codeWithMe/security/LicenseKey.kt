package com.jetbrains.codeWithMe.security

/** A licence key, as its text. */
class LicenseKey(val text: String)
