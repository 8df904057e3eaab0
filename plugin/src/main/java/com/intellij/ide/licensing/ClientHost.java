package com.intellij.ide.licensing;

/** The licence information of a product: who holds it and for which product. */
public interface ClientHost {
}
