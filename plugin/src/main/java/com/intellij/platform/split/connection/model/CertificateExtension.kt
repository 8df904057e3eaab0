package com.intellij.platform.split.connection.model

import org.bouncycastle.asn1.ASN1ObjectIdentifier

/** The extensions of a host's certificate that the client reads. The identifiers are UUID-based (arc 2.25). */
enum class CertificateExtension(val oid: ASN1ObjectIdentifier) {
  /** The address of the licence server that licenses the host's clients, as a UTF-8 string. */
  FLS_URL(ASN1ObjectIdentifier("2.25.244161908350188659844570635780091219063")),
}
