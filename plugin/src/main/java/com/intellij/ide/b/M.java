package com.intellij.ide.b;

/** The client (licence host) a licence source serves. */
public interface M {
}
