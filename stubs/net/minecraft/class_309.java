// Stand-in for Minecraft's keyboard handler (Keyboard): a press goes to the open screen, or else F1, the chat key and the key bindings.
package net.minecraft;

import org.lwjgl.glfw.GLFW;

public class class_309 {
	private final class_310 field_1678;

	public class_309(class_310 client) {
		this.field_1678 = client;
	}

	/**
	 * Handles a GLFW key event (onKey).
	 */
	public void method_1466(long window, int action, class_11908 keyEvent) {
		if (action != GLFW.GLFW_PRESS) {
			return;
		}
		int key = keyEvent.comp_4795();
		if (this.field_1678.field_1755 != null) {
			this.field_1678.field_1755.method_25404(keyEvent);
		} else if (key == GLFW.GLFW_KEY_F1) {
			this.field_1678.field_1690.field_1842 = !this.field_1678.field_1690.field_1842;
		} else if (key == GLFW.GLFW_KEY_T) {
			this.field_1678.method_1507(new class_408());
		} else {
			class_304.method_1420(key);
		}
	}
}
