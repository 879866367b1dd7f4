/*
 * Draws the APM counter as one or two text lines with padding and an optional background. During
 * gameplay render checks config and client state, then passes ActionTracker's cached values to
 * renderPreview; the position editor calls renderPreview directly with sample values.
 * renderPreview builds the labels, measures them, draws them and returns a HudBounds that the
 * editor uses for its border and for hit testing.
 */
package tam.apmcraft.client.hud;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;

import tam.apmcraft.client.APMCraftClient;
import tam.apmcraft.client.config.APMConfig;
import tam.apmcraft.client.input.ActionTracker;

/**
 * Draws the APM HUD and exposes reusable HUD bounds for the configuration screen.
 */
@Environment(EnvType.CLIENT)
public final class APMHudRenderer {
	/**
	 * Applied on every side, so the box is the widest label plus 8 wide; previewBounds in
	 * APMPositionScreen hard-codes the same 8 and must stay in step with this value.
	 */
	private static final int PADDING = 4;
	private static final int BACKGROUND_COLOR = 0x90000000;
	private static final int TEXT_COLOR = 0xFFFFFFFF;

	private APMHudRenderer() {
	}

	/**
	 * Renders the HUD during gameplay.
	 */
	public static void render(class_332 guiGraphics) {
		class_310 client = class_310.method_1551();
		APMConfig config = APMCraftClient.config();
		// Draws nothing when the config hides the HUD, when client.field_1690.field_1842 is set,
		// or when field_1724 or field_1687 is null.
		if (!config.visible || client.field_1690.field_1842 || client.field_1724 == null || client.field_1687 == null) {
			return;
		}

		renderPreview(
			guiGraphics,
			config.x,
			config.y,
			ActionTracker.getCurrentApm(),
			ActionTracker.getPeakApm(),
			config.showBackground,
			config.showLiveApm,
			config.showPeakApm
		);
	}

	/**
	 * Renders the HUD using explicit values so the configuration screen can reuse it.
	 */
	public static HudBounds renderPreview(
		class_332 guiGraphics,
		int x,
		int y,
		int apm,
		int peakApm,
		boolean showBackground,
		boolean showLiveApm,
		boolean showPeakApm
	) {
		class_310 client = class_310.method_1551();
		class_327 font = client.field_1772;
		List<class_2561> labels = buildLabels(apm, peakApm, showLiveApm, showPeakApm);
		if (labels.isEmpty()) {
			// With both lines turned off, the bounds have zero size and nothing is drawn; the
			// editor checks for this before drawing its border.
			return new HudBounds(x, y, 0, 0);
		}

		int textWidth = 0;
		for (class_2561 label : labels) {
			textWidth = Math.max(textWidth, font.method_27525(label));
		}

		// Example: a widest label of 50 px, two labels and a field_2000 of 9 give a width of 58
		// and a height of 2*9+8 = 26.
		int width = textWidth + PADDING * 2;
		int height = labels.size() * font.field_2000 + PADDING * 2;
		if (showBackground) {
			guiGraphics.method_25294(x, y, x + width, y + height, BACKGROUND_COLOR);
		}

		for (int index = 0; index < labels.size(); index++) {
			class_2561 label = labels.get(index);
			guiGraphics.method_51439(font, label, x + PADDING, y + PADDING + index * font.field_2000, TEXT_COLOR, true);
		}
		return new HudBounds(x, y, width, height);
	}

	private static List<class_2561> buildLabels(int apm, int peakApm, boolean showLiveApm, boolean showPeakApm) {
		List<class_2561> labels = new ArrayList<>(2);
		if (showLiveApm) {
			labels.add(APMCraftClient.liveApmLabel(apm));
		}
		if (showPeakApm) {
			labels.add(APMCraftClient.peakApmLabel(peakApm));
		}
		return labels;
	}

	@Environment(EnvType.CLIENT)
	public record HudBounds(int x, int y, int width, int height) {
		/**
		 * Returns whether an absolute GUI coordinate lies within the HUD bounds.
		 */
		public boolean contains(double mouseX, double mouseY) {
			// Every edge is inclusive, so a zero-sized box still contains the point (x, y).
			return mouseX >= x && mouseX <= x + width && mouseY >= y && mouseY <= y + height;
		}
	}
}
