package com.intellij.shared.model;

/** The data a session descriptor carries. */
public interface DescriptorData {
}
