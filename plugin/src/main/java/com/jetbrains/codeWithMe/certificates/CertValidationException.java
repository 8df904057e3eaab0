package com.jetbrains.codeWithMe.certificates;

/** A certificate chain or a signed token that did not pass validation. */
public class CertValidationException extends Exception {
  public CertValidationException(String message) {
    super(message);
  }

  public CertValidationException(String message, Throwable cause) {
    super(message, cause);
  }
}
