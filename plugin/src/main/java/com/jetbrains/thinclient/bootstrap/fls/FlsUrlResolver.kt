package com.jetbrains.thinclient.bootstrap.fls

import org.bouncycastle.asn1.ASN1OctetString
import org.bouncycastle.asn1.ASN1Primitive
import org.bouncycastle.asn1.ASN1String
import java.security.cert.X509Certificate

/** Reads the address of the licence server that a host's certificate names in an extension. */
object FlsUrlResolver {
  fun resolve(certificate: X509Certificate, oid: String): String {
    val value = certificate.getExtensionValue(oid)
      ?: throw IllegalArgumentException("The host's certificate has no extension $oid")
    val text = ASN1Primitive.fromByteArray(ASN1OctetString.getInstance(value).octets) as? ASN1String
      ?: throw IllegalArgumentException("The extension $oid of the host's certificate holds no text")
    return text.string
  }
}
