package com.intellij.ide.pluginsync.R;

/** A result could not be applied to a licence client. */
public class ApplyException extends Exception {
}
