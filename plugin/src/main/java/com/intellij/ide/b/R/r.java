package com.intellij.ide.b.R;

import java.util.function.Supplier;

/** Where a licence source finds the licence it last gave. */
public final class r {
  private final Supplier<?> supplier;

  public r(Supplier<?> supplier) {
    this.supplier = supplier;
  }

  public Object get() {
    return supplier.get();
  }
}
