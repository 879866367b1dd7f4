// Stand-in for Minecraft's button (ButtonWidget): draws its label and runs its action when clicked.
package net.minecraft;

import org.lwjgl.glfw.GLFW;

public class class_4185 {
	private final class_2561 message;
	private final class_4241 onPress;
	private int x;
	private int y;
	private int width;
	private int height;

	private class_4185(class_2561 message, class_4241 onPress) {
		this.message = message;
		this.onPress = onPress;
	}

	public static class_7840 method_46430(class_2561 message, class_4241 onPress) {
		return new class_7840(new class_4185(message, onPress));
	}

	void render(class_332 guiGraphics, class_327 font) {
		guiGraphics.method_25294(x, y, x + width, y + height, 0xFF404040);
		guiGraphics.method_27534(font, message, x + width / 2, y + (height - 8) / 2, 0xFFFFFFFF);
	}

	/**
	 * Unlike Minecraft's buttons, no active or visible state is checked and no click sound plays.
	 */
	boolean mouseClicked(class_11909 mouseEvent) {
		double mouseX = mouseEvent.comp_4798();
		double mouseY = mouseEvent.comp_4799();
		if (mouseEvent.method_74245() != GLFW.GLFW_MOUSE_BUTTON_LEFT || mouseX < x || mouseX >= x + width || mouseY < y || mouseY >= y + height) {
			return false;
		}
		onPress.onPress(this);
		return true;
	}

	public interface class_4241 {
		void onPress(class_4185 button);
	}

	public static class class_7840 {
		private final class_4185 button;

		private class_7840(class_4185 button) {
			this.button = button;
		}

		public class_7840 method_46434(int x, int y, int width, int height) {
			button.x = x;
			button.y = y;
			button.width = width;
			button.height = height;
			return this;
		}

		public class_4185 method_46431() {
			return button;
		}
	}
}
