package app.layout.hierarchy;

import app.layout.LayoutGraph;

/**
 * Routes edges at the ports of a layout graph's nodes.
 */
class PortRouter {
  private final LayoutGraph graph;

  PortRouter(LayoutGraph graph) {
    this.graph = graph;
  }

  static LayoutGraph graphOf(PortRouter router) {
    return router.graph;
  }
}
