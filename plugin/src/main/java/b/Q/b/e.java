package b.Q.b;

/**
 * A realizer configuration part; no member of it is used.
 */
public interface e {
}
