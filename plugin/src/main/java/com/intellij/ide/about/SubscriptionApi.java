package com.intellij.ide.about;

/** The subscription model: its offers, the flags the user set on them, and the subscription state. */
public interface SubscriptionApi extends Dispatchable {
  java.util.concurrent.CompletionStage<Void> connect();

  void setFlag(String id, boolean value, short keyHigh, int keyMiddle, char keyLow);

  boolean checkFlag(short keyHigh, int keyMiddle, char keyLow, String offerId);

  boolean isSubscriptionActive(long key);
}
