package b.Q;

/**
 * The configuration key under which an {@link app.canvas.IntersectionTest} implementation is
 * registered.
 */
public interface w2 extends app.canvas.IntersectionTest {
}
