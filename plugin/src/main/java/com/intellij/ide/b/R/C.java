package com.intellij.ide.b.R;

/** What a licence checker is asked for: the licence check. */
public final class C {
}
