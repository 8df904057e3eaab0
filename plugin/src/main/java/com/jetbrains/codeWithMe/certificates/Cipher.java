package com.jetbrains.codeWithMe.certificates;

import java.security.cert.CertPath;
import java.security.cert.X509Certificate;

/** The outcome of a passed validation: the validated certificate and the path built for it. */
public final class Cipher {
  private final X509Certificate certificate;
  private final CertPath path;

  public Cipher(X509Certificate certificate, CertPath path) {
    this.certificate = certificate;
    this.path = path;
  }

  public X509Certificate getCertificate() {
    return certificate;
  }

  public CertPath getPath() {
    return path;
  }
}
