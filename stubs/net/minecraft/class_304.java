// Stand-in for Minecraft's key binding (KeyBinding): counts its key's presses until they are read.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_304 {
	private static final List<class_304> BINDINGS = new ArrayList<>();
	private final int code;
	private int timesPressed;

	/**
	 * Ignores name, type and category, which Minecraft's KeyBinding keeps.
	 */
	public class_304(String translationKey, class_3675.class_307 type, int code, class_11900 category) {
		this.code = code;
		BINDINGS.add(this);
	}

	/**
	 * Counts a press for each binding of the key (onKeyPressed).
	 */
	public static void method_1420(int code) {
		for (class_304 binding : BINDINGS) {
			if (binding.code == code) {
				binding.timesPressed++;
			}
		}
	}

	/**
	 * Takes one counted press (wasPressed).
	 */
	public boolean method_1436() {
		if (timesPressed == 0) {
			return false;
		}
		timesPressed--;
		return true;
	}

	public enum class_11900 {
		field_62556
	}
}
