// Stand-in for Minecraft's client (MinecraftClient): its options, player, world, screen, font and input handlers.
package net.minecraft;

public class class_310 {
	private static class_310 instance;
	public final class_315 field_1690 = new class_315();
	public final class_327 field_1772 = new class_327();
	public final class_309 field_1774 = new class_309(this);
	public final class_312 field_1729 = new class_312(this);
	public Object field_1724;
	public Object field_1687;
	public class_437 field_1755;

	public class_310() {
		instance = this;
	}

	public static class_310 method_1551() {
		return instance;
	}

	/**
	 * Opens the given screen, laid out for a GUI of 427 by 240, or closes the current one when it is null (setScreen).
	 */
	public void method_1507(class_437 screen) {
		this.field_1755 = screen;
		if (screen != null) {
			// Fixed size; Minecraft uses the window's scaled size.
			screen.method_25423(this, 427, 240);
		}
	}
}
