package app.util;

import app.base.NodeMap;

/**
 * Factories for per-element maps.
 */
public final class Maps {
  private Maps() {
  }

  public static NodeMap createNodeMap() {
    return new NodeMap();
  }
}
