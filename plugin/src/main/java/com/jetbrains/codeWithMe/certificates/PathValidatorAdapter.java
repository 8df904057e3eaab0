package com.jetbrains.codeWithMe.certificates;

import java.security.Provider;
import java.security.cert.CertPathValidator;
import java.security.cert.CertPathValidatorSpi;

/** A certification path validator over a given implementation, made by a validator for one validation. */
final class PathValidatorAdapter extends CertPathValidator {
  PathValidatorAdapter(CertificateChainValidator owner, CertPathValidatorSpi spi, Provider provider, String algorithm) {
    super(spi, provider, algorithm);
  }
}
