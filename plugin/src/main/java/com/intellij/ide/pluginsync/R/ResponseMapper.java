package com.intellij.ide.pluginsync.R;

import java.util.Map;

/** Makes a licence-server request from the request's parameters and reads its response. */
@FunctionalInterface
public interface ResponseMapper<T> {
  T map(Map<?, ?> parameters, boolean retrying) throws Throwable;
}
