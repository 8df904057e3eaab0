package app.canvas;

/**
 * A named configuration: one implementation per part, null where none was given.
 */
class RealizerConfig {
  final String name;
  g2 g2Impl;
  Ru ruImpl;
  F fImpl;
  QW qwImpl;
  ContainsTest hoImpl;
  IntersectionTest w2Impl;
  cj cjImpl;
  gb gbImpl;
  y8 y8Impl;
  gc gcImpl;
  Q7 q7Impl;
  b.Q.b.e eImpl;
  QF qfImpl;
  cO cOImpl;
  w wImpl;
  QP qpImpl;
  wY wYImpl;

  RealizerConfig(String name) {
    this.name = name;
  }
}
