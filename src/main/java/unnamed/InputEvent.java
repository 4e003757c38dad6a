/*
 * Pointer and arrow-key commands: KDMSMOVE sends the stored coordinates, so setCoordinates(10, 20)
 * gives "[P,3,10,20]"; KDMSCLICK sends a bare "[P]"; the arrow constants send a key click such as
 * "[K,0,19]" for up.
 */
package unnamed;

import android.view.KeyEvent;

public enum InputEvent implements Command {
	KDMSMOVE, //
	KDMSCLICK, //
	KDKBUP(KeyEvent.KEYCODE_DPAD_UP), KDKBDOWN(KeyEvent.KEYCODE_DPAD_DOWN), KDKBLEFT(KeyEvent.KEYCODE_DPAD_LEFT), KDKBRIGHT(
			KeyEvent.KEYCODE_DPAD_RIGHT), //
	;

	private InputEvent() {
	}

	private InputEvent(int keyCode) {
		this.keyCode = keyCode;
	}

	private int x, y;
	private int keyCode;

	/**
	 * The coordinates live on the shared enum constant and stay until changed; only KDMSMOVE puts
	 * them in its line.
	 */
	public final Command setCoordinates(int x, int y) {
		this.x = x;
		this.y = y;
		return this;
	}

	@Override
	public final String toProtocolLine() {
		String line;
		switch (this) {
		case KDMSMOVE:
			line = "[" + EventCategory.POINT.prefix + "," + EventAction.MOVE.getCode() + "," + x + "," + y + "]\r\n";
			break;
		case KDMSCLICK:
			line = "[" + EventCategory.POINT.prefix + "]\r\n";
			break;
		default:
			line = "[" + EventCategory.KEY.prefix + "," + EventAction.CLICK.getCode() + "," + keyCode + "]\r\n";
			break;
		}
		return line;
	}

}
