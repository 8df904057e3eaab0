package com.intellij.ide.b;

/** A licence-source item that tells a sink which licence it gives. */
public interface w {
}
