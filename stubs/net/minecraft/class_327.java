// Stand-in for Minecraft's text renderer (TextRenderer): each character 6 pixels wide, a line 9 high.
package net.minecraft;

public class class_327 {
	public final int field_2000 = 9;

	public int method_27525(class_2561 text) {
		return text.string().length() * 6;
	}
}
