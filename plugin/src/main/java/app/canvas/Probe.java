package app.canvas;

import app.base.PortInsets;

/**
 * Goes on from one port of a search: on its first call it adds a step over the port's edges,
 * unless the port was visited before; it is done when called again, after that step is done.
 */
class Probe implements Advancer {
  private final Session session;
  private final PortInsets port;
  private boolean expanded;

  Probe(Session session, PortInsets port) {
    this.session = session;
    this.port = port;
  }

  public boolean advance() {
    if (expanded || !session.visited.add(port)) return true;
    expanded = true;
    session.steps.add(new CandidateFilter(session, port));
    return false;
  }
}
