package com.jetbrains.codeWithMe.security

/** Checks certificate chains against the trusted [roots] (PEM texts), with no revocation lists and no issuer-name rule. */
class CertificateChainValidator(roots: List<ByteArray>) :
  com.jetbrains.codeWithMe.certificates.CertificateChainValidator(roots, null, false)
