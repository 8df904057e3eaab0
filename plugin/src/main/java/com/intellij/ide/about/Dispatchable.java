package com.intellij.ide.about;

import com.intellij.ide.config.ActionContext;
import com.intellij.ide.core.config.about.FeatureFlags;

import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

/**
 * A view model whose properties are read, written and followed by key; the panels reach it through a dispatcher.
 */
public interface Dispatchable {
  ActionContext invokeTarget(long key);

  void invokeSetter(FeatureFlags property, long key, Object value);

  Object invokeGetter(FeatureFlags property, long key);

  Channel invokeWithFunction(long key, FeatureFlags target, FeatureFlags source, Function function);

  Channel invokeWithBiFunction(FeatureFlags target, long key, FeatureFlags left, FeatureFlags right, BiFunction function);

  Channel invokeWithConsumer(FeatureFlags property, Consumer consumer, long key);

  Channel invokeWithTwoArgsAndConsumer(FeatureFlags first, FeatureFlags second, long key, Consumer consumer);
}
