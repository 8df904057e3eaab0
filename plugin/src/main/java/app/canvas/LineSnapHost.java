package app.canvas;

/**
 * The two anchors a snap line runs between.
 */
class LineSnapHost {
  private final SnapAnchor start;
  private final SnapAnchor end;

  LineSnapHost(SnapAnchor start, SnapAnchor end) {
    this.start = start;
    this.end = end;
  }

  static SnapAnchor getStart(LineSnapHost host) {
    return host.start;
  }

  static SnapAnchor getEnd(LineSnapHost host) {
    return host.end;
  }
}
