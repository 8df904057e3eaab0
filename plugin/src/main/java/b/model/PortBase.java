package b.model;

/**
 * A port.
 */
public interface PortBase {
}
