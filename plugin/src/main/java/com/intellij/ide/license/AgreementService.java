package com.intellij.ide.license;

/** The account and licence service, as the trial flow names it. */
public interface AgreementService extends com.intellij.ide.remote.AgreementService {
}
