// Stand-in for the host IDE's component container (Java, so that Kotlin callers may read isDisposed as a property).
package com.intellij.openapi.components;

import com.intellij.openapi.Disposable;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ComponentManager extends Disposable {
  <T> @Nullable T getService(@NotNull Class<T> serviceClass);

  boolean isDisposed();
}
