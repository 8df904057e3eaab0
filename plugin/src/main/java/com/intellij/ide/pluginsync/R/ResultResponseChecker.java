package com.intellij.ide.pluginsync.R;

/** The prolong request of one ticket: the client, the ticket and its licence, and whether the request was checked. */
public class ResultResponseChecker {
  private final TicketClient client;
  private final String ticket;
  private final BuildInfo buildInfo;
  boolean checked;

  public ResultResponseChecker(TicketClient client, long seed, String ticket, BuildInfo buildInfo) {
    this.client = client;
    this.ticket = ticket;
    this.buildInfo = buildInfo;
  }
}
