package com.intellij.ide.b.H;

/** A licence-server endpoint. */
public interface g {
}
