/*
 * Pairs each arrow direction with a rotation angle and two remote keys, one for the background and
 * one for the end. NORMAL has no direction, so its angle is -1 and both keys stay null.
 */
package unnamed;

public enum ArrowDirection {
    NORMAL,
    UP(0, RemoteKey.KDKB_BG_UP, RemoteKey.KDKB_END_UP),
    DOWN(180, RemoteKey.KDKB_BG_DOWN, RemoteKey.KDKB_END_DOWN),
    LEFT(-90, RemoteKey.KDKB_BG_LEFT, RemoteKey.KDKB_ENDLEFT),
    RIGHT(90, RemoteKey.KDKB_BG_RIGHT, RemoteKey.KDKB_END_RIGHT);

    public int angle;
    public RemoteKey backgroundKey;
    public RemoteKey endKey;

    private ArrowDirection() {
        this.angle = -1;
    }

    private ArrowDirection(int angle, RemoteKey background, RemoteKey end) {
        this.angle = angle;
        this.backgroundKey = background;
        this.endKey = end;
    }
}
