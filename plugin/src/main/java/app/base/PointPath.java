package app.base;

import java.util.ArrayList;
import java.util.List;

/**
 * A doubly linked list of the points of an edge path.
 */
public class PointPath {
  private PathNode head;
  private PathNode tail;
  private int size;

  public PointPath() {
  }

  public PointPath(PointPath other) {
    addAll(other);
  }

  public void add(Object point) {
    PathNode node = new PathNode(point);
    if (tail == null) {
      head = node;
    } else {
      tail.next = node;
      node.prev = tail;
    }
    tail = node;
    size++;
  }

  public void addAll(PointPath other) {
    for (PathNode n = other.head; n != null; n = n.next) {
      add(n.value);
    }
  }

  public void remove(PathNode node) {
    if (node.prev == null) head = node.next; else node.prev.next = node.next;
    if (node.next == null) tail = node.prev; else node.next.prev = node.prev;
    size--;
  }

  /** Drops each point that equals the one before it. */
  public void compact() {
    for (PathNode n = head; n != null && n.next != null; ) {
      if (n.value.equals(n.next.value)) remove(n.next); else n = n.next;
    }
  }

  /** Drops the first point. */
  public void trim() {
    if (head != null) remove(head);
  }

  public PathNode head() {
    return head;
  }

  public Object first() {
    return head == null ? null : head.value;
  }

  public Object last() {
    return tail == null ? null : tail.value;
  }

  public int size() {
    return size;
  }

  public boolean isEmpty() {
    return size == 0;
  }

  public List<Object> toList() {
    List<Object> list = new ArrayList<>(size);
    for (PathNode n = head; n != null; n = n.next) list.add(n.value);
    return list;
  }

  public String toString() {
    return toList().toString();
  }
}
