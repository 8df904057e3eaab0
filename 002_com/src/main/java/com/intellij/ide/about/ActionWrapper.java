package com.intellij.ide.about;

/** An action of a panel's banner. */
public class ActionWrapper {
}
