// Stand-in for Minecraft's draw context (DrawContext): prints each draw, one a line, in place of rendering it.
package net.minecraft;

public class class_332 {
	public void method_25294(int x1, int y1, int x2, int y2, int color) {
		System.out.printf("fill %d %d %d %d #%08X%n", x1, y1, x2, y2, color);
	}

	public void method_51439(class_327 font, class_2561 text, int x, int y, int color, boolean shadow) {
		System.out.printf("text %d %d #%08X %s%n", x, y, color, text.string());
	}

	public void method_27534(class_327 font, class_2561 text, int centerX, int y, int color) {
		method_51439(font, text, centerX - font.method_27525(text) / 2, y, color, true);
	}
}
