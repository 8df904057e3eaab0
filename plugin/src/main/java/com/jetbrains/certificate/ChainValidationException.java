package com.jetbrains.certificate;

/** A certificate chain that the validator does not accept. */
public class ChainValidationException extends Exception {
  public final CertificateChainValidator validator;

  public ChainValidationException(CertificateChainValidator validator, String message) {
    super(message);
    this.validator = validator;
  }
}
