/*
 * Walks a cursor over the nodes that the session's graph gives for the target, and for each
 * candidate queues a Probe and a Trial on the session's step list, running the trial at once. The
 * loop stops once the session has pending work, so a later call resumes from the cursor's current
 * node.
 */
package app.canvas;

final class CandidateFilter implements Advancer {
  private final app.base.PortInsets target;
  private final app.base.NodeCursor iterator;
  private final Session session;

  CandidateFilter(final Session session, final app.base.PortInsets target) {
    this.session = session;
    this.target = target;

    iterator = session.graph.cursorOf(target);
    iterator.toFirst();
  }

  public boolean advance() {
    boolean changed = false;
    while (iterator.ok() && this.session.pending.isEmpty()) {
      final app.base.PortInsets candidate = iterator.node();

      final Probe probe = new Probe(this.session, candidate);
      this.session.steps.add(probe);
      changed = true;

      final Trial trial = new Trial(this.session, this.target, candidate);

      // Taken before the add, so this is the index the trial lands at and can later be removed by.
      final int trialIndex = this.session.steps.size();
      this.session.steps.add(trial);
      if (trial.advance()) {
        this.session.steps.remove(trialIndex);
        if (this.session.pending.isEmpty() && probe.advance()) {
          changed = false;
          this.session.steps.remove(this.session.steps.size() - 1);
        }
      }
      iterator.next();
    }
    // The changed flag reflects only the last candidate visited. True means the cursor is
    // exhausted and either no candidate ran or the last trial and probe both succeeded; stopping
    // early on pending work returns false.
    return !iterator.ok() && !changed;
  }

}
