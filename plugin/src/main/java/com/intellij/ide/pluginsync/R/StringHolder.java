package com.intellij.ide.pluginsync.R;

/** A visitor that keeps the string content read for {@link JsonModelReader#decodeString}. */
public final class StringHolder extends JsonVisitor {
  final String content;
  final long key;
  final Handler handler;

  public StringHolder(String content, long key, Handler handler) {
    this.content = content;
    this.key = key;
    this.handler = handler;
  }
}
