package com.intellij.ide.pluginsync.R;

/** The account and product a consent is asked for. */
public interface ConsentContext {
}
