// Stand-in for Minecraft's screen (Screen): lays out and draws its buttons, presses the one under a click, closes on ESC.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.glfw.GLFW;

public abstract class class_437 {
	protected final class_2561 field_22785;
	public int field_22789;
	public int field_22790;
	protected class_327 field_22793;
	private final List<class_4185> buttons = new ArrayList<>();

	protected class_437(class_2561 title) {
		this.field_22785 = title;
	}

	/**
	 * Sizes the screen and lays it out anew (init).
	 */
	public void method_25423(class_310 client, int width, int height) {
		this.field_22793 = client.field_1772;
		this.field_22789 = width;
		this.field_22790 = height;
		this.buttons.clear();
		method_25426();
	}

	protected void method_25426() {
	}

	protected <T extends class_4185> T method_37063(T button) {
		this.buttons.add(button);
		return button;
	}

	public void method_25394(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
		for (class_4185 button : this.buttons) {
			button.render(guiGraphics, this.field_22793);
		}
	}

	public boolean method_25402(class_11909 mouseEvent, boolean doubleClick) {
		for (class_4185 button : this.buttons) {
			if (button.mouseClicked(mouseEvent)) {
				return true;
			}
		}
		return false;
	}

	public boolean method_25403(class_11909 mouseEvent, double dragX, double dragY) {
		return false;
	}

	public boolean method_25406(class_11909 mouseEvent) {
		return false;
	}

	/**
	 * Escape closes the screen here without asking method_25421. Minecraft closes the screen only
	 * when method_25421 returns true.
	 */
	public boolean method_25404(class_11908 keyEvent) {
		if (keyEvent.comp_4795() == GLFW.GLFW_KEY_ESCAPE) {
			method_25419();
			return true;
		}
		return false;
	}

	public void method_25419() {
		class_310.method_1551().method_1507(null);
	}

	public boolean method_25421() {
		return true;
	}
}
