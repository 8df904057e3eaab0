package b.Q.b;

import app.canvas.GraphModel;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A tree over the elements of a model.
 */
public class Hierarchy {
  private final Map<Object, List<Object>> children = new HashMap<>();
  private final Map<Object, Object> parents = new HashMap<>();

  public void addChild(Object parent, Object child) {
    children.computeIfAbsent(parent, p -> new ArrayList<>()).add(child);
    parents.put(child, parent);
  }

  /** The first element of the model that has no parent here, or null for an empty model. */
  public Object getRoot(GraphModel model) {
    for (Object item : model.items()) {
      if (!parents.containsKey(item)) return item;
    }
    return null;
  }

  /** The subtree of root, each element before its children. */
  public Iterator forwardIterator(Object root) {
    return preOrder(root).iterator();
  }

  /** The subtree of root in the opposite order: each element after its children. */
  public Iterator backwardIterator(Object root) {
    List<Object> list = preOrder(root);
    Collections.reverse(list);
    return list.iterator();
  }

  private List<Object> preOrder(Object root) {
    List<Object> list = new ArrayList<>();
    if (root != null) collect(root, list);
    return list;
  }

  private void collect(Object element, List<Object> list) {
    list.add(element);
    for (Object child : children.getOrDefault(element, Collections.emptyList())) collect(child, list);
  }
}
