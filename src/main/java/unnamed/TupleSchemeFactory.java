/*
 * Gives a new TupleScheme on each call, for structs that use the tuple form.
 */
package unnamed;

final class TupleSchemeFactory implements SchemeFactory {

    @Override
    public final Scheme getScheme() {
        return new TupleScheme();
    }
}
