package com.intellij.ide.guard;

/**
 * A flag holder: the certificate validator keeps an array of this type as the guard of its ordinary path, and asks
 * for the current one before it hands back its result. No holder is current in this copy.
 */
public final class AgreementService {
  private AgreementService() {
  }

  public static AgreementService[] current() {
    return null;
  }
}
