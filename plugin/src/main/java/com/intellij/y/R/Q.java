package com.intellij.y.R;

/** The base of a licence read from a key or certificate. */
public abstract class Q {
}
