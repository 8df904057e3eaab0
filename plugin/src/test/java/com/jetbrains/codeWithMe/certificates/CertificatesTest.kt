package com.jetbrains.codeWithMe.certificates

import org.bouncycastle.asn1.x500.X500Name
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import java.math.BigInteger
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.PublicKey
import java.util.Base64
import java.util.Date

class CertificatesTest {
  private val keys = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }

  private fun certificate(subject: String, key: PublicKey, issuer: String, signer: KeyPair): ByteArray {
    val now = System.currentTimeMillis()
    return JcaX509v3CertificateBuilder(X500Name("CN=$issuer"), BigInteger.valueOf(now), Date(now - 60_000), Date(now + 86_400_000),
                                       X500Name("CN=$subject"), key)
      .build(JcaContentSignerBuilder("SHA256withRSA").build(signer.private)).encoded
  }

  @Test
  fun `a good and a broken chain both stop in the validator's hidden string table`() {
    val root = keys.generateKeyPair()
    val leaf = keys.generateKeyPair()
    val validator = CertificateChainValidator(listOf(certificate("root", root.public, "root", root)), ByteArray(0), true)
    val good = certificate("leaf", leaf.public, "root", root)
    val broken = certificate("leaf", leaf.public, "root", keys.generateKeyPair())

    assertThrows<ArrayIndexOutOfBoundsException> { validator.validate(good, emptyList(), true) }
    assertThrows<ArrayIndexOutOfBoundsException> { validator.validate(broken, listOf(good), false) }
  }

  @Test
  fun `a good and a broken token both stop in the token's hidden string table`() {
    val payload = Base64.getEncoder().encodeToString("""{"id":"t1","items":[{"id":"a"},{"id":"b"}]}""".toByteArray())
    // the class initializer fails the first time; later uses find the class unusable
    assertThrows<LinkageError> { SignedToken("t1.$payload.c2ln.Y2VydA==") }
    assertThrows<LinkageError> { SignedToken.find("not a token", listOf("a", "b")) }
  }
}
