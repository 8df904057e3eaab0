package com.intellij.ide.core;

/** The account and licence service, as the sharing-link model names it. */
public interface AgreementService extends com.intellij.ide.remote.AgreementService {
}
