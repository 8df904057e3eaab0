package com.intellij.ide.about;

/** A subscription to a view model's property; it ends when its owner is disposed. */
public interface Channel {
}
