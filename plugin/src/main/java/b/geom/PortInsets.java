package b.geom;

import java.awt.Insets;

/**
 * Insets of a port, in whole units.
 */
public class PortInsets extends Insets {
  public PortInsets(int top, int left, int bottom, int right) {
    super(top, left, bottom, right);
  }
}
