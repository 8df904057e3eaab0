package com.intellij.y.R;

/** A scope (product and edition) that a licence is asked for. */
public interface y {
}
