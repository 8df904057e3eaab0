package b.Q;

/**
 * The configuration key under which an {@link app.canvas.gb} implementation is registered.
 */
public interface gb extends app.canvas.gb {
}
