package com.intellij.ide.account;

/** The account service: the signed-in user's licences. */
public interface AgreementService {
  /** Marks the licence flags that a licence conversion found. */
  static void markFlags(int[] flags) {
  }
}
