package app.canvas;

/**
 * A step of a task that updates items.
 */
class UpdatingStep {
  final ItemTask task;

  UpdatingStep(ItemTask task) {
    this.task = task;
  }
}
