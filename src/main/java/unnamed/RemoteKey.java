/*
 * Key commands, each pairing an action with an Android key code and sent as "[K,action,keycode]"
 * plus CRLF. CLICK entries send a whole press, while the BG and END groups send the down and up
 * halves separately, so a held key is a BG line followed later by the matching END line.
 */
package unnamed;

import android.view.KeyEvent;

public enum RemoteKey implements Command {
	/**
	 * KDKB_UNKNOWN sends key code 0.
	 */
	KDKB_UNKNOWN(EventAction.CLICK, KeyEvent.KEYCODE_UNKNOWN), //
	KDKB_BACK(EventAction.CLICK, KeyEvent.KEYCODE_BACK), //
	KDKB_MENU(EventAction.CLICK, KeyEvent.KEYCODE_MENU), //
	KDKB_HOME(EventAction.CLICK, KeyEvent.KEYCODE_HOME), //
	KDKB_POWER(EventAction.CLICK, KeyEvent.KEYCODE_POWER), //

	KDKB_CLICK_UP(EventAction.CLICK, KeyEvent.KEYCODE_DPAD_UP),//
	KDKB_CLICK_DOWN(EventAction.CLICK, KeyEvent.KEYCODE_DPAD_DOWN),//
	KDKB_CLICK_LEFT(EventAction.CLICK, KeyEvent.KEYCODE_DPAD_LEFT),//
	KDKB_CLICK_RIGHT(EventAction.CLICK, KeyEvent.KEYCODE_DPAD_RIGHT),//
	KDKB_CLICK_OK(EventAction.CLICK, KeyEvent.KEYCODE_ENTER),//

	/**
	 * BG_OK gives "[K,1,66]" and END_OK gives "[K,2,66]", while CLICK_OK gives "[K,0,66]".
	 */
	KDKB_BG_UP(EventAction.DOWN, KeyEvent.KEYCODE_DPAD_UP),//
	KDKB_BG_DOWN(EventAction.DOWN, KeyEvent.KEYCODE_DPAD_DOWN),//
	KDKB_BG_LEFT(EventAction.DOWN, KeyEvent.KEYCODE_DPAD_LEFT),//
	KDKB_BG_RIGHT(EventAction.DOWN, KeyEvent.KEYCODE_DPAD_RIGHT),//
	KDKB_BG_OK(EventAction.DOWN, KeyEvent.KEYCODE_ENTER),//

	KDKB_END_UP(EventAction.UP, KeyEvent.KEYCODE_DPAD_UP),//
	KDKB_END_DOWN(EventAction.UP, KeyEvent.KEYCODE_DPAD_DOWN),//
	KDKB_ENDLEFT(EventAction.UP, KeyEvent.KEYCODE_DPAD_LEFT),//
	KDKB_END_RIGHT(EventAction.UP, KeyEvent.KEYCODE_DPAD_RIGHT),//
	KDKB_END_OK(EventAction.UP, KeyEvent.KEYCODE_ENTER),

	KDKB_VOLUME_UP(EventAction.CLICK, KeyEvent.KEYCODE_VOLUME_UP),//
	KDKB_VOLUME_DOWN(EventAction.CLICK, KeyEvent.KEYCODE_VOLUME_DOWN),//

	KDKB_JOY_SELECT(EventAction.CLICK, KeyEvent.KEYCODE_BUTTON_SELECT),//
	KDKB_JOY_START(EventAction.CLICK, KeyEvent.KEYCODE_BUTTON_START),//
	KDKB_JOY_L1(EventAction.CLICK, KeyEvent.KEYCODE_BUTTON_L1),//
	KDKB_JOY_R1(EventAction.CLICK, KeyEvent.KEYCODE_BUTTON_R1),//
	KDKB_JOY_L2(EventAction.CLICK, KeyEvent.KEYCODE_BUTTON_L2),//
	KDKB_JOY_R2(EventAction.CLICK, KeyEvent.KEYCODE_BUTTON_R2),//
	/**
	 * X and Y reuse the Enter and Back codes, so they send the same lines as KDKB_CLICK_OK and
	 * KDKB_BACK.
	 */
	KDKB_JOY_X(EventAction.CLICK, KeyEvent.KEYCODE_ENTER),//
	KDKB_JOY_Y(EventAction.CLICK, KeyEvent.KEYCODE_BACK),//
	KDKB_JOY_Z(EventAction.CLICK, KeyEvent.KEYCODE_BUTTON_Z),//
	KDKB_JOY_A(EventAction.CLICK, KeyEvent.KEYCODE_BUTTON_A),//
	KDKB_JOY_B(EventAction.CLICK, KeyEvent.KEYCODE_BUTTON_B),//
	KDKB_JOY_C(EventAction.CLICK, KeyEvent.KEYCODE_BUTTON_C),//
	;
	private EventAction action;
	private int keyCode;

	RemoteKey(EventAction action, int keyCode) {
		this.action = action;
		this.keyCode = keyCode;
	}

	@Override
	public final String toProtocolLine() {
		return "[" + EventCategory.KEY.prefix + "," + getAction().getCode() + "," + getKeyCode() + "]\r\n";
	}

	public final int getKeyCode() {
		return keyCode;
	}

	public final EventAction getAction() {
		return action;
	}

}
