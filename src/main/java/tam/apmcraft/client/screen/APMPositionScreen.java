/*
 * Shows a live preview of the HUD that can be dragged, plus buttons that flip the APMConfig flags
 * or reset the position. The preview is drawn by APMHudRenderer.renderPreview with fixed sample
 * numbers, while previewBounds computes the same box separately for mouse hit testing. Mouse down
 * inside the box starts a drag and records the grab offset. Each drag event rewrites and clamps
 * config.x and config.y in place, and releasing saves. Toggles save immediately, and closing saves
 * again before returning to the parent screen.
 */
package tam.apmcraft.client.screen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5244;

import org.lwjgl.glfw.GLFW;

import tam.apmcraft.client.config.APMConfig;
import tam.apmcraft.client.config.APMConfigManager;
import tam.apmcraft.client.hud.APMHudRenderer;

/**
 * Previews and edits the APM HUD position through dragging and toggle buttons.
 */
@Environment(EnvType.CLIENT)
public class APMPositionScreen extends class_437 {
	private static final class_2561 TITLE = class_2561.method_43470("APMCraft HUD Position");
	private static final class_2561 INSTRUCTIONS = class_2561.method_43470("Drag the APM counter to move it and use the toggles below to choose what displays.");
	private static final class_2561 TOGGLE_BACKGROUND = class_2561.method_43470("Toggle Background");
	private static final class_2561 TOGGLE_HUD = class_2561.method_43470("Toggle HUD");
	private static final class_2561 TOGGLE_LIVE_APM = class_2561.method_43470("Toggle Live APM");
	private static final class_2561 TOGGLE_PEAK_APM = class_2561.method_43470("Toggle Peak APM");
	/**
	 * These fixed values size the preview, so its width follows these numbers and not the player's
	 * live APM.
	 */
	private static final int SAMPLE_APM = 247;
	private static final int SAMPLE_PEAK_APM = 386;

	private final class_437 parent;
	/**
	 * True only between a left press inside the preview and the matching left release; drag events
	 * are ignored while it is false.
	 */
	private boolean dragging;
	private int dragOffsetX;
	private int dragOffsetY;

	public APMPositionScreen(class_437 parent) {
		super(TITLE);
		this.parent = parent;
	}

	/**
	 * Adds the screen buttons that toggle HUD components on and off.
	 */
	@Override
	protected void method_25426() {
		int buttonWidth = 120;
		int spacing = 8;
		// Three 120 px buttons with two 8 px gaps give 376 px. On a 480 px wide screen, left is
		// (480-376)/2 = 52.
		int totalWidth = (buttonWidth * 3) + (spacing * 2);
		int left = (this.field_22789 - totalWidth) / 2;
		// The rows start 80 and 56 px above the bottom. With 20 px tall buttons this leaves a 4 px
		// gap between rows, and the done button sits 32 px above the bottom.
		int firstRowY = this.field_22790 - 80;
		int secondRowY = this.field_22790 - 56;

		this.method_37063(class_4185.method_46430(TOGGLE_HUD, button -> {
			APMConfig config = APMConfigManager.getConfig();
			config.visible = !config.visible;
			APMConfigManager.save();
		}).method_46434(left, firstRowY, buttonWidth, 20).method_46431());

		this.method_37063(class_4185.method_46430(TOGGLE_LIVE_APM, button -> {
			APMConfig config = APMConfigManager.getConfig();
			config.showLiveApm = !config.showLiveApm;
			APMConfigManager.save();
		}).method_46434(left + buttonWidth + spacing, firstRowY, buttonWidth, 20).method_46431());

		this.method_37063(class_4185.method_46430(TOGGLE_PEAK_APM, button -> {
			APMConfig config = APMConfigManager.getConfig();
			config.showPeakApm = !config.showPeakApm;
			APMConfigManager.save();
		}).method_46434(left + ((buttonWidth + spacing) * 2), firstRowY, buttonWidth, 20).method_46431());

		this.method_37063(class_4185.method_46430(TOGGLE_BACKGROUND, button -> {
			APMConfig config = APMConfigManager.getConfig();
			config.showBackground = !config.showBackground;
			APMConfigManager.save();
		}).method_46434(left, secondRowY, buttonWidth, 20).method_46431());

		// Puts the position back at the APMConfig defaults of 8, 8 and saves.
		this.method_37063(class_4185.method_46430(class_2561.method_43470("Reset"), button -> {
			APMConfig config = APMConfigManager.getConfig();
			config.x = 8;
			config.y = 8;
			APMConfigManager.save();
		}).method_46434(left + buttonWidth + spacing, secondRowY, buttonWidth, 20).method_46431());

		this.method_37063(class_4185.method_46430(class_5244.field_24334, button -> method_25419())
			.method_46434((this.field_22789 - buttonWidth) / 2, this.field_22790 - 32, buttonWidth, 20)
			.method_46431());
	}

	/**
	 * Draws the editor preview, helper text, and buttons.
	 */
	@Override
	public void method_25394(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
		// The full-screen tint is drawn first so the buttons, text and preview appear on top of
		// it.
		guiGraphics.method_25294(0, 0, this.field_22789, this.field_22790, 0xA0101010);
		super.method_25394(guiGraphics, mouseX, mouseY, partialTick);
		guiGraphics.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 16, 0xFFFFFFFF);
		guiGraphics.method_27534(this.field_22793, INSTRUCTIONS, this.field_22789 / 2, 34, 0xFFCFCFCF);

		APMConfig config = APMConfigManager.getConfig();
		if (config.visible) {
			APMHudRenderer.HudBounds bounds = APMHudRenderer.renderPreview(
				guiGraphics,
				config.x,
				config.y,
				SAMPLE_APM,
				SAMPLE_PEAK_APM,
				config.showBackground,
				config.showLiveApm,
				config.showPeakApm
			);

			// Zero-sized bounds mean both lines are off; in that case no border is drawn around an
			// empty spot.
			if (bounds.width() > 0 && bounds.height() > 0) {
				int borderColor = config.showBackground ? 0xFFFFFFFF : 0xFFBFBFBF;
				// These four one-pixel strips frame the box just outside its edges: top, bottom,
				// left and right. The frame is grey instead of white when the background is off.
				guiGraphics.method_25294(bounds.x() - 1, bounds.y() - 1, bounds.x() + bounds.width() + 1, bounds.y(), borderColor);
				guiGraphics.method_25294(bounds.x() - 1, bounds.y() + bounds.height(), bounds.x() + bounds.width() + 1, bounds.y() + bounds.height() + 1, borderColor);
				guiGraphics.method_25294(bounds.x() - 1, bounds.y(), bounds.x(), bounds.y() + bounds.height(), borderColor);
				guiGraphics.method_25294(bounds.x() + bounds.width(), bounds.y(), bounds.x() + bounds.width() + 1, bounds.y() + bounds.height(), borderColor);
			}
		}

	}

	/**
	 * Starts dragging the HUD preview when the preview bounds are clicked.
	 */
	@Override
	public boolean method_25402(class_11909 mouseEvent, boolean doubleClick) {
		APMConfig config = APMConfigManager.getConfig();
		// Hit testing uses previewBounds rather than the bounds from the last render, so a hidden
		// HUD or one with no lines yields a zero-sized box.
		APMHudRenderer.HudBounds bounds = previewBounds(config);
		if (mouseEvent.method_74245() == GLFW.GLFW_MOUSE_BUTTON_LEFT && bounds.contains(mouseEvent.comp_4798(), mouseEvent.comp_4799())) {
			this.dragging = true;
			// Example: a click at (30, 20) on a box at (8, 8) stores the offset (22, 12), which
			// keeps the grabbed point under the cursor while dragging.
			this.dragOffsetX = (int) mouseEvent.comp_4798() - bounds.x();
			this.dragOffsetY = (int) mouseEvent.comp_4799() - bounds.y();
			return true;
		}

		return super.method_25402(mouseEvent, doubleClick);
	}

	/**
	 * Moves the HUD preview while dragging.
	 */
	@Override
	public boolean method_25403(class_11909 mouseEvent, double dragX, double dragY) {
		if (this.dragging && mouseEvent.method_74245() == GLFW.GLFW_MOUSE_BUTTON_LEFT) {
			APMConfig config = APMConfigManager.getConfig();
			APMHudRenderer.HudBounds bounds = previewBounds(config);
			// Continuing the example, with the mouse at (100, 50) the new position becomes (78,
			// 38).
			config.x = (int) mouseEvent.comp_4798() - this.dragOffsetX;
			config.y = (int) mouseEvent.comp_4799() - this.dragOffsetY;
			// The box is kept fully inside the screen horizontally, and its bottom edge stays at
			// least 40 px above the screen bottom. On a 427x240 screen with a 58x26 box, the
			// limits are 369 and 174. A negative limit is treated as 0 by clamp.
			config.clamp(this.field_22789 - bounds.width(), this.field_22790 - bounds.height() - 40);
			return true;
		}

		return super.method_25403(mouseEvent, dragX, dragY);
	}

	/**
	 * Ends dragging and persists the final position.
	 */
	@Override
	public boolean method_25406(class_11909 mouseEvent) {
		// During a drag only the in-memory config changes; the file is written once here, on
		// release.
		if (mouseEvent.method_74245() == GLFW.GLFW_MOUSE_BUTTON_LEFT && this.dragging) {
			this.dragging = false;
			APMConfigManager.save();
			return true;
		}

		return super.method_25406(mouseEvent);
	}

	/**
	 * Saves any config changes and returns to the parent screen.
	 */
	@Override
	public void method_25419() {
		// Saving here also keeps any position reached by a drag that never got its release event.
		APMConfigManager.save();
		class_310.method_1551().method_1507(this.parent);
	}

	@Override
	public boolean method_25421() {
		return false;
	}

	/**
	 * Computes the rendered preview bounds for the currently enabled HUD elements.
	 */
	private APMHudRenderer.HudBounds previewBounds(APMConfig config) {
		// The size is computed from the same sample strings and padding as renderPreview; if
		// either side changes, the hit box and the drawn box drift apart.
		if (!config.visible) {
			return new APMHudRenderer.HudBounds(config.x, config.y, 0, 0);
		}
		int maxWidth = 0;
		int enabledLines = 0;

		if (config.showLiveApm) {
			maxWidth = Math.max(maxWidth, this.field_22793.method_27525(class_2561.method_43470("APM: " + SAMPLE_APM)));
			enabledLines++;
		}
		if (config.showPeakApm) {
			maxWidth = Math.max(maxWidth, this.field_22793.method_27525(class_2561.method_43470("Peak: " + SAMPLE_PEAK_APM)));
			enabledLines++;
		}

		if (enabledLines == 0) {
			return new APMHudRenderer.HudBounds(config.x, config.y, 0, 0);
		}

		// The value 8 equals PADDING * 2 in APMHudRenderer.
		return new APMHudRenderer.HudBounds(config.x, config.y, maxWidth + 8, enabledLines * this.field_22793.field_2000 + 8);
	}
}
