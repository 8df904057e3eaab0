package com.intellij.ide.pluginsync;

/** A remote call failed in a way that may pass when tried again. */
public class RetryableException extends Exception {
}
