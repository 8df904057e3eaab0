package com.intellij.ide.about;

/** A link of a consent text, to its terms. */
public interface ConsentLink {
}
