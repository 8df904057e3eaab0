package com.intellij.ide.pluginsync;

/** A remote service had no data to answer with. */
public class NoDataException extends Exception {
}
