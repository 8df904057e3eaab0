package com.intellij.ide.consent;

import com.intellij.ide.pluginsync.R.Channel;

/** A consent session over a dialog model: it hears the model's channel events, and can be refreshed and disposed. */
public abstract class SessionBase {
  protected final ConsentDialogModel model;

  protected SessionBase(ConsentDialogModel model) {
    this.model = model;
  }

  protected abstract void onEvent(Channel channel, short keyHigh, int keyMiddle, char keyLow);

  public abstract boolean isEnabled(long key);

  public abstract void refresh(long key);

  abstract void notifyDisposed(long key);
}
