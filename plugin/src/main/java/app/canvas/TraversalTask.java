package app.canvas;

import b.graph.CursorElement;
import b.graph.IteratedElement;
import java.util.ArrayDeque;
import java.util.Queue;

/**
 * Walks the elements of a model one at a time: each run visits elements until a visit has queued
 * work, which the caller takes from the queue before running again. Each visit queues the element
 * tagged with the task number.
 */
abstract class TraversalTask {
  final GraphModel model;
  final int forTask;
  final Queue<TaggedValue> queue = new ArrayDeque<>();

  TraversalTask(GraphModel model, int forTask) {
    this.model = model;
    this.forTask = forTask;
  }

  abstract void run();

  void preVisit(CursorElement element) {
    queue.add(new TaggedValue(element, (byte) forTask));
  }

  void postVisit(CursorElement element) {
    queue.add(new TaggedValue(element, (byte) forTask));
  }

  void preVisitItem(IteratedElement element) {
    queue.add(new TaggedValue(element, (byte) forTask));
  }

  void postVisitItem(IteratedElement element) {
    queue.add(new TaggedValue(element, (byte) forTask));
  }
}
