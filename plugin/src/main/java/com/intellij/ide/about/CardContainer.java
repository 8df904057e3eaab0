package com.intellij.ide.about;

/** The model of a switchable panel: which card shows. */
public interface CardContainer extends Dispatchable {
}
