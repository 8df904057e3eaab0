package com.intellij.runtime.flow.control;

/** The unchecked failure that the validator's checks catch and pass on unchanged. */
public class DndException extends RuntimeException {
}
