package com.intellij.ide.pluginsync.R;

/** The kind of a consent, such as sharing data or feedback. */
public interface ConsentType {
}
