package com.jetbrains.certificate;

/** A certificate of the chain stands on a revocation list. */
public class RevokedCertificateException extends ChainValidationException {
  public RevokedCertificateException(CertificateChainValidator validator, String message) {
    super(validator, message);
  }
}
