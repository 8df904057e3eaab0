package com.intellij.ide.config;

/** A remote handle that a browser proxy needs is missing. */
public class ExpiringEntry extends Exception {
}
