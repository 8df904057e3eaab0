package com.intellij.ide.pluginsync;

/** A remote computation failed. */
public class ComputationException extends Exception {
}
