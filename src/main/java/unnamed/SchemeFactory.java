/*
 * Supplies a Scheme instance, so a struct class can pick its serialization form through a factory.
 */
package unnamed;

public interface SchemeFactory {

    Scheme getScheme();

}
