package com.intellij.ide.pluginsync.R;

/** A remote call failed. */
public class RemoteException extends Exception {
}
