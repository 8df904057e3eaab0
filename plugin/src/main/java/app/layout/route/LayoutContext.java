package app.layout.route;

import app.base.Edge;

/**
 * The edge being routed, and the router that routes it.
 */
class LayoutContext {
  private final Router owner;
  private final Edge edge;

  LayoutContext(Router owner, Edge edge) {
    this.owner = owner;
    this.edge = edge;
  }

  Edge edge() {
    return edge;
  }

  Router owner() {
    return owner;
  }
}
