package b.Q;

/**
 * The configuration key under which an {@link app.canvas.QF} implementation is registered.
 */
public interface QF extends app.canvas.QF {
}
