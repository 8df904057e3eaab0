package app.canvas;

/**
 * Applies a runner's result once its animation has finished.
 */
class FinishListener implements Runnable {
  private final UpdateRunner runner;

  FinishListener(UpdateRunner runner) {
    this.runner = runner;
  }

  public void run() {
    runner.controller.applyLayout(runner.view, runner.result.getLayout());
  }
}
