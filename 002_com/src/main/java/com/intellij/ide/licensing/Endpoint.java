package com.intellij.ide.licensing;

/** The licence server end point a product licence is read from; its members are reached by key. */
public interface Endpoint {
}
