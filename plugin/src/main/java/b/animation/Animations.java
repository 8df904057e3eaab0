package b.animation;

/**
 * Wrappers of animations.
 */
public final class Animations {
  private Animations() {
  }

  /** The same animation, slow at the start and at the end (smoothstep timing). */
  public static Animation ease(final Animation animation) {
    return new Animation() {
      public void init() {
        animation.init();
      }

      public void interpolate(double f) {
        animation.interpolate(f * f * (3.0 - 2.0 * f));
      }

      public void finish() {
        animation.finish();
      }

      public long getId() {
        return animation.getId();
      }
    };
  }
}
