package com.intellij.ide.codewithme.ui;

import com.intellij.ide.about.Dispatchable;

/** A session panel with a title, its content and an information or error banner. */
abstract class BannerPanel<T extends Dispatchable> extends BasePanel<T> {
  BannerPanel(Dispatchable model, long key, String title) {
    super(model, key, title);
  }
}
