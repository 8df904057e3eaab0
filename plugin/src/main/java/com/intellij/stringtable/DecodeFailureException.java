/*
 * Checked exception with no message or cause; only its type carries meaning.
 */
package com.intellij.stringtable;

public class DecodeFailureException extends Exception {

    public DecodeFailureException() {
    }
}
