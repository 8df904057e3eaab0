package com.jetbrains.security.config.crypto.rsa.keys.impl;

import org.bouncycastle.crypto.params.RSAKeyParameters;

import java.math.BigInteger;

/** An RSA key (modulus and exponent) for the certificate validator's own signature check. */
public class RsaKey extends RSAKeyParameters {
  public RsaKey(boolean isPrivate, BigInteger modulus, BigInteger exponent, long key) {
    super(isPrivate, modulus, exponent);
  }
}
