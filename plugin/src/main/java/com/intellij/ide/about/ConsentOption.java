package com.intellij.ide.about;

/** An option a consent panel offers as a check box. */
public interface ConsentOption {
}
