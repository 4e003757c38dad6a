/*
 * Regions a touch can fall in: the center, one of four directions, or outside.
 */
package unnamed;

public enum TouchRegion {
    CENTER,
    UP,
    DOWN,
    LEFT,
    RIGHT,
    OUTSIDE
}
