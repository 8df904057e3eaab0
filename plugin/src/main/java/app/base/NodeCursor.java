package app.base;

import java.util.ArrayList;
import java.util.List;

/**
 * Cursor over the ports as they were when it was made.
 */
public class NodeCursor extends ListCursor {
  public NodeCursor(List<PortInsets> nodes) {
    super(new ArrayList<>(nodes));
  }

  public PortInsets node() {
    return (PortInsets) current();
  }
}
