package app.canvas;

/**
 * Told when a node look starts and stops fading.
 */
public interface FadeListener {
  void fadeStarted(Context view);

  void fadeFinished(Context view);
}
