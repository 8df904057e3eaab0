package com.intellij.ide.b.R;

/** What a licence checker is asked for: a value of the licence. */
public final class f {
}
