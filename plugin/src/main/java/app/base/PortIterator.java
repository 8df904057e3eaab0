package app.base;

import java.util.ArrayList;
import java.util.List;

/**
 * Cursor over a fixed list of ports: next() reads the current port, advance() moves on.
 */
public class PortIterator {
  private final List<PortInsets> ports;
  private int index;

  public PortIterator(List<PortInsets> ports) {
    this.ports = new ArrayList<>(ports);
  }

  public boolean hasNext() {
    return index < ports.size();
  }

  public PortInsets next() {
    return ports.get(index);
  }

  public void advance() {
    index++;
  }
}
