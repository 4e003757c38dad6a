/*
 * Returns a new UnionStandardScheme on every call, so no scheme state is shared.
 */
package unnamed;

final class UnionStandardSchemeFactory implements SchemeFactory {

    @Override
    public final Scheme getScheme() {
        return new UnionStandardScheme();
    }
}
