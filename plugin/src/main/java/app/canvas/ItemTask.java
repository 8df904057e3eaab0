package app.canvas;

import java.util.ArrayList;
import java.util.List;

/**
 * A task over the items of a model and their hierarchy, made of steps.
 */
abstract class ItemTask {
  final GraphModel model;
  final b.Q.b.Hierarchy hierarchy;
  final int forTask;
  final List steps = new ArrayList();

  ItemTask(GraphModel model, b.Q.b.Hierarchy hierarchy, int forTask) {
    this.model = model;
    this.hierarchy = hierarchy;
    this.forTask = forTask;
  }

  abstract void addStep();
}
