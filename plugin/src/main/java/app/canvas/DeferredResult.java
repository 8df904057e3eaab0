package app.canvas;

import b.layout.LayoutResult;
import java.util.Map;

/**
 * The result of a runner, read only when it is asked for.
 */
class DeferredResult implements LayoutResult {
  private final UpdateRunner runner;

  DeferredResult(UpdateRunner runner) {
    this.runner = runner;
  }

  public Map getLayout() {
    return runner.result.getLayout();
  }
}
