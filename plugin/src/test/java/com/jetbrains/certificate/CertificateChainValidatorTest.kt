package com.jetbrains.certificate

import com.jetbrains.config.Result2
import org.bouncycastle.asn1.x500.X500Name
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder
import org.junit.jupiter.api.Assertions.assertInstanceOf
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import java.math.BigInteger
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.PublicKey
import java.util.Date

class CertificateChainValidatorTest {
  private val keys = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }
  private var serial = 1L

  private fun certificate(subject: String, key: PublicKey, issuer: String, signer: KeyPair): ByteArray {
    val now = System.currentTimeMillis()
    val builder = JcaX509v3CertificateBuilder(X500Name("CN=$issuer"), BigInteger.valueOf(serial++), Date(now - 60_000),
                                              Date(now + 86_400_000), X500Name("CN=$subject"), key)
    return builder.build(JcaContentSignerBuilder("SHA256withRSA").build(signer.private)).encoded
  }

  @Test
  fun `a good and a broken chain both stop in the validator's hidden string table`() {
    val root = keys.generateKeyPair()
    val intermediate = keys.generateKeyPair()
    val leaf = keys.generateKeyPair()
    val rootCertificate = certificate("root", root.public, "root", root)
    val intermediates = listOf(certificate("intermediate", intermediate.public, "root", root))
    val good = certificate("leaf", leaf.public, "intermediate", intermediate)
    val broken = certificate("leaf", leaf.public, "intermediate", keys.generateKeyPair())

    val error = assertThrows<ExceptionInInitializerError> {
      CertificateChainValidator(Result2(rootCertificate, null)).validateChain(1L, good, intermediates, true)
    }
    assertInstanceOf(StringIndexOutOfBoundsException::class.java, error.cause)
    assertThrows<NoClassDefFoundError> {
      CertificateChainValidator(Result2(rootCertificate, null)).validateChain(1L, broken, intermediates, false)
    }
  }
}
