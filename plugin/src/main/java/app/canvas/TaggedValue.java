/*
 * Pairs an object payload with a byte kind tag; both fields are final.
 */
package app.canvas;

final class TaggedValue {
  final Object payload;
  final byte kind;

  TaggedValue(Object payload, byte kind) {
    this.payload = payload;
    this.kind = kind;
  }

}
