package b.animation;

import app.canvas.Canvas;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays animations frame by frame, repainting its canvases after each frame, and runs its
 * listeners when an animation has finished. A blocking player plays in the calling thread.
 */
public class AnimationPlayer {
  private final int frames;
  private final long frameMillis;
  private final List<Canvas> canvases = new ArrayList<>();
  private final List<Runnable> listeners = new ArrayList<>();
  private boolean blocking;

  public AnimationPlayer(int frames, long frameMillis) {
    this.frames = frames;
    this.frameMillis = frameMillis;
  }

  public void setBlocking(boolean blocking) {
    this.blocking = blocking;
  }

  public void addCanvas(Canvas canvas) {
    canvases.add(canvas);
  }

  public void addAnimationListener(Runnable listener) {
    listeners.add(listener);
  }

  public void play(final Animation animation) {
    Runnable run = () -> {
      animation.init();
      for (int i = 1; i <= frames; i++) {
        animation.interpolate((double) i / frames);
        for (Canvas canvas : canvases) canvas.repaint();
        try {
          Thread.sleep(frameMillis);
        } catch (InterruptedException e) {
          Thread.currentThread().interrupt();
          break;
        }
      }
      animation.finish();
      for (Runnable listener : listeners) listener.run();
    };
    if (blocking) run.run(); else new Thread(run, "animation " + animation.getId()).start();
  }
}
