package com.intellij.ide.pluginsync;

/** A remote service is not available. */
public class ServiceUnavailableException extends Exception {
}
