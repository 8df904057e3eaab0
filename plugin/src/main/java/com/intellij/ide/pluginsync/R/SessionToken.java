package com.intellij.ide.pluginsync.R;

import com.intellij.core.model.ActionResult;

import java.util.Date;

/** A token for a product of a licence holder, valid between two dates. */
public final class SessionToken implements ActionResult {
  private final short codeHigh;
  private final int codeMiddle;
  private final String productId;
  private final String holderCode;
  private final char codeLow;
  private final Date from;
  private final Date until;

  public SessionToken(short codeHigh, int codeMiddle, String productId, String holderCode, char codeLow, Date from, Date until) {
    this.codeHigh = codeHigh;
    this.codeMiddle = codeMiddle;
    this.productId = productId;
    this.holderCode = holderCode;
    this.codeLow = codeLow;
    this.from = from;
    this.until = until;
  }
}
