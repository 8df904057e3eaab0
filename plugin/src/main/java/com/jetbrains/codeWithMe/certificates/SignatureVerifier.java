package com.jetbrains.codeWithMe.certificates;

import java.security.GeneralSecurityException;
import java.security.PublicKey;
import java.security.Signature;
import java.util.Base64;

/** Checks a SHA-256 signature of data against the public key of a validated certificate. */
public final class SignatureVerifier {
  private Signature signature;

  public void init(PublicKey key) throws GeneralSecurityException {
    signature = Signature.getInstance("EC".equals(key.getAlgorithm()) ? "SHA256withECDSA" : "SHA256with" + key.getAlgorithm());
    signature.initVerify(key);
  }

  public void update(byte[] data, int offset, int length) throws GeneralSecurityException {
    signature.update(data, offset, length);
  }

  public boolean verify(byte[] signatureBytes) throws GeneralSecurityException {
    return signature.verify(signatureBytes);
  }

  public static byte[] base64ToBytes(String text) {
    return Base64.getMimeDecoder().decode(text);
  }
}
