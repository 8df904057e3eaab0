package b.Q;

/**
 * The configuration key under which an {@link app.canvas.gc} implementation is registered.
 */
public interface gc extends app.canvas.gc {
}
