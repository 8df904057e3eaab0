package com.intellij.ide.b.E;

/** The application side of a licensing flow: it knows the product and the account host. */
public interface yl {
}
