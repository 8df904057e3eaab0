package com.intellij.ide.b.E.b;

/** The delegate of a step aggregator's handler. */
public interface P {
}
