package com.intellij.ide.b.E.b;

/** A step of a licensing flow: a view model a flow holds and hands its changes to. */
public interface j {
}
