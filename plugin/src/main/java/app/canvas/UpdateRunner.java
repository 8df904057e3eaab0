package app.canvas;

import b.layout.LayoutResult;
import b.layout.LayoutStep;
import java.util.Map;

/**
 * Runs a layout step on a model and applies its result to a view: prepare computes the result,
 * finishPending applies it, complete ends the update.
 */
abstract class UpdateRunner {
  final UpdateController controller;
  final ViewPane view;
  final Canvas canvas;
  final Map<Class, Object> services;
  final GraphModel model;
  final LayoutStep step;
  final boolean forItem;
  LayoutResult result;

  UpdateRunner(UpdateController controller, ViewPane view, GraphModel model, LayoutStep step, boolean forItem) {
    this.controller = controller;
    this.view = view;
    this.canvas = view;
    this.services = controller.services;
    this.model = model;
    this.step = step;
    this.forItem = forItem;
  }

  final void run() {
    prepare();
    finishPending(result);
    complete();
  }

  void prepare() {
    result = step.run(model);
  }

  protected abstract void execute(LayoutResult result);

  /** By default the result is applied now. */
  protected void finishPending(LayoutResult result) {
    execute(result);
  }

  protected void complete() {
  }
}
