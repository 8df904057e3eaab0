package com.jetbrains.codeWithMe.certificates;

import java.security.Provider;
import java.security.cert.CertPathBuilder;
import java.security.cert.CertPathBuilderSpi;

/** A certification path builder over a given implementation, made by a validator for one validation. */
final class PathBuilderAdapter extends CertPathBuilder {
  PathBuilderAdapter(CertificateChainValidator owner, CertPathBuilderSpi spi, Provider provider, String algorithm) {
    super(spi, provider, algorithm);
  }
}
