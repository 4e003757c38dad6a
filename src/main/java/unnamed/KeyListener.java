package unnamed;

/**
 * Marks the activity that the remote's fragments take as their key listener (BaseFragment).
 */
public interface KeyListener {
}
