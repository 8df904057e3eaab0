package com.jetbrains.encoding;

/** Splits a dotted identifier into its parts; the splitting is reached through hidden calls. */
class Tokenizer {
  final String text;

  Tokenizer(long key, String text) {
    this.text = text;
  }
}
