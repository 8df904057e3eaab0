package com.intellij.ide.consent;

/** Knows which agreements were accepted. */
public interface AgreementService {
}
