package app.canvas;

import app.base.PortInsets;

/**
 * Checks one edge of a search: it notes where the candidate was first reached from, and puts the
 * goal into pending when the candidate is it. It is done after one call.
 */
class Trial implements Advancer {
  private final Session session;
  private final PortInsets from;
  private final PortInsets candidate;

  Trial(Session session, PortInsets from, PortInsets candidate) {
    this.session = session;
    this.from = from;
    this.candidate = candidate;
  }

  public boolean advance() {
    session.reachedFrom.putIfAbsent(candidate, from);
    if (candidate == session.goal) session.pending.add(candidate);
    return true;
  }
}
