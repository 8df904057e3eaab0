package com.intellij.ide.config;

/** The texts of remote items as the application presents them. */
final class AppActionContext extends RemoteItemPresenter {
  AppActionContext(long key, AppContext context) {
    super(key, context);
  }
}
