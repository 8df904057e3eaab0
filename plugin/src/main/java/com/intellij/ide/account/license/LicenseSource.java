package com.intellij.ide.account.license;

/** Where the signed-in user's licences come from. */
public interface LicenseSource {
}
