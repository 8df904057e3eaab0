package com.intellij.ide.b.R;

/** The owner of the per-client licence-message provider. */
public final class U {
}
