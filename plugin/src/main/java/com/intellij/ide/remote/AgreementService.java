package com.intellij.ide.remote;

/** The account and licence service that the subscription and link view models are made with. */
public interface AgreementService {
}
