/*
 * Action codes placed after the category prefix; codes repeat across categories, so CLICK and LIST
 * both send 0.
 */
package unnamed;

public enum EventAction {

	CLICK(0),

	DOWN(1),

	UP(2),

	MOVE(3),

	LIST(0),

	OPEN(1), //

	UNINSTALL(2),//

	MEMCLEAN(1),

	UNKNOW(-1),
	;
	int code;

	EventAction(int code) {
		this.code = code;
	}

	final int getCode() {
		return code;
	}
}
