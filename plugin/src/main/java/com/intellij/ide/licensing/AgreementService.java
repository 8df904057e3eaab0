package com.intellij.ide.licensing;

/** The account and licence service that the licensing view models are made with. */
public interface AgreementService {
}
