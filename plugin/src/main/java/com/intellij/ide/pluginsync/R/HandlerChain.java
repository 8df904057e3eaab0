package com.intellij.ide.pluginsync.R;

/** A visitor that hands each value to a first handler and then to the chained ones. */
public final class HandlerChain extends JsonVisitor {
  final Handler[] chained;
  final Handler first;
  final long key;

  public HandlerChain(Handler[] chained, Handler first, long key) {
    this.chained = chained;
    this.first = first;
    this.key = key;
  }
}
