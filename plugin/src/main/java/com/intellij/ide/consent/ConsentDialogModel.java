package com.intellij.ide.consent;

/** The model behind a consent dialog, which a consent session is built on. */
public interface ConsentDialogModel {
}
