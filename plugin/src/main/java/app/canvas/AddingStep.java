package app.canvas;

/**
 * A step of a task that adds items.
 */
class AddingStep {
  final ItemTask task;

  AddingStep(ItemTask task) {
    this.task = task;
  }
}
