package b.Q;

/**
 * The configuration key under which an {@link app.canvas.Ru} implementation is registered.
 */
public interface Ru extends app.canvas.Ru {
}
