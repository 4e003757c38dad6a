/*
 * Both methods are defaults: onSectionSelected forwards to onVoiceEvent, which does nothing, so
 * implementers override whichever one they are called through.
 */
package unnamed;

/**
 * Told when the sliding menu settles on a page: 0 the left menu, 1 the content, 2 the right menu.
 * SlidingMenuListener takes it as onSectionSelected, the page listeners as onVoiceEvent.
 */
public interface MenuSelectListener {

	default void onSectionSelected(int position) {
		onVoiceEvent(position);
	}

	default void onVoiceEvent(int event) {
	}
}
