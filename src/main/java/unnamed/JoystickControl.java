package unnamed;

/**
 * Marks the views of the remote that turn touches into commands (key pad, touch pad, gamepad).
 */
public interface JoystickControl {
}
