package com.intellij.ide.pluginsync.account;

import com.intellij.ide.config.ConsentService;

/** The consent service of the session read back from the stored values, over the service parsed from them. */
final class SessionImpl implements ConsentService {
  private final ConsentService parsed;

  SessionImpl(ConsentService parsed, long key) {
    this.parsed = parsed;
  }
}
