package com.intellij.ide.pluginsync.R;

/** A request for a licence, as a validator sees it. */
public interface LicenseRequest {
}
