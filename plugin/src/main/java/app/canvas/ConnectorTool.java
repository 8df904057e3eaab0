package app.canvas;

import app.geom.PortLabelBox;

/**
 * A tool that draws a connector from an origin.
 */
class ConnectorTool extends Tool {
  private final PortLabelBox origin;

  ConnectorTool(PortLabelBox origin) {
    this.origin = origin;
  }

  PortLabelBox getOrigin() {
    return origin;
  }
}
