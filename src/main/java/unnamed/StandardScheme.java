package unnamed;

/**
 * The standard form: a struct marker, then each field as its header and value, ended by the stop
 * marker.
 */
public abstract class StandardScheme implements Scheme {
}
