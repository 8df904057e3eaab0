package com.intellij.ide.pluginsync.session;

import java.util.function.Consumer;

/** A message to a remote session, whose reply goes to a consumer. */
public final class MessageRequest {
  private final String text;
  private final Consumer<Reply> replyConsumer;
  private final long key;

  public MessageRequest(String text, Consumer<Reply> replyConsumer, long key) {
    this.text = text;
    this.replyConsumer = replyConsumer;
    this.key = key;
  }
}
