package b.animation;

/**
 * A change shown over time: init once, interpolate for fractions from 0 to 1, finish once.
 */
public interface Animation {
  void init();

  void interpolate(double fraction);

  void finish();

  long getId();
}
