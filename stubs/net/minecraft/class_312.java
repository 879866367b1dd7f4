// Stand-in for Minecraft's mouse handler (Mouse): presses, releases and drags go to the open screen.
package net.minecraft;

import org.lwjgl.glfw.GLFW;

public class class_312 {
	private final class_310 field_1779;
	private double field_1795;
	private double field_1794;
	private class_11910 heldButton;

	public class_312(class_310 client) {
		this.field_1779 = client;
	}

	/**
	 * Handles a GLFW mouse button event at the cursor (onMouseButton).
	 */
	public void method_1601(long window, class_11910 buttonInfo, int action) {
		this.heldButton = action == GLFW.GLFW_PRESS ? buttonInfo : null;
		class_437 screen = this.field_1779.field_1755;
		if (screen == null) {
			return;
		}
		class_11909 mouseEvent = new class_11909(this.field_1795, this.field_1794, buttonInfo);
		if (action == GLFW.GLFW_PRESS) {
			screen.method_25402(mouseEvent, false);
		} else {
			screen.method_25406(mouseEvent);
		}
	}

	/**
	 * Moves the cursor, dragging on the open screen while a button is held (onCursorPos).
	 */
	public void method_1600(long window, double x, double y) {
		class_437 screen = this.field_1779.field_1755;
		if (this.heldButton != null && screen != null) {
			// Unscaled here; Minecraft converts window pixels to GUI units.
			screen.method_25403(new class_11909(x, y, this.heldButton), x - this.field_1795, y - this.field_1794);
		}
		this.field_1795 = x;
		this.field_1794 = y;
	}
}
