package com.intellij.ide.pluginsync.R;

/** The licence server's ticket needs renewing through its slave and master keys and signature. */
public class ExpiredTicketException extends Exception {
  private final String slavePublicKey;
  private final String signature;
  private final String masterPublicKey;
  private final boolean decoded;

  public ExpiredTicketException(String message, String slavePublicKey, String signature, String masterPublicKey,
                                boolean decoded) {
    super(message);
    this.slavePublicKey = slavePublicKey;
    this.signature = signature;
    this.masterPublicKey = masterPublicKey;
    this.decoded = decoded;
  }
}
