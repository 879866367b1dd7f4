package tam.apmcraft.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.hud.VanillaHudElements;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;
import net.minecraft.class_437;

import org.lwjgl.glfw.GLFW;

import tam.apmcraft.APMCraft;
import tam.apmcraft.client.config.APMConfig;
import tam.apmcraft.client.config.APMConfigManager;
import tam.apmcraft.client.hud.APMHudRenderer;
import tam.apmcraft.client.input.ActionTracker;
import tam.apmcraft.client.screen.APMPositionScreen;

/**
 * Registers the APM HUD, input tracking, and the keybind-driven position editor.
 */
@Environment(EnvType.CLIENT)
public class APMCraftClient implements ClientModInitializer {
	/**
	 * Identifier under which the HUD element is registered; its namespace is MOD_ID.
	 */
	public static final class_2960 HUD_ID = class_2960.method_60655(APMCraft.MOD_ID, "apm_counter");
	private static class_304 openPositionScreenKey;

	/**
	 * Sets up client-side hooks and persisted settings.
	 */
	@Override
	public void onInitializeClient() {
		// Loaded before the HUD is attached, since every render reads the config.
		APMConfigManager.load();
		// Defaults to the O key; the string is the translation key for the binding's name.
		openPositionScreenKey = KeyBindingHelper.registerKeyBinding(new class_304(
			"key.apmcraft.open_position_screen",
			class_3675.class_307.field_1668,
			GLFW.GLFW_KEY_O,
			class_304.class_11900.field_62556
		));

		// Placed right after the boss bar element in the HUD order; the tick counter argument is
		// unused.
		HudElementRegistry.attachElementAfter(VanillaHudElements.BOSS_BAR, HUD_ID, (guiGraphics, tickCounter) -> APMHudRenderer.render(guiGraphics));
		ClientTickEvents.END_CLIENT_TICK.register(this::onEndTick);
	}

	/**
	 * Updates the cached APM values and opens the configuration screen when requested.
	 */
	private void onEndTick(class_310 client) {
		ActionTracker.tick(client);

		// Each true result opens a new screen whose parent is field_1755, which the editor
		// restores when it closes.
		while (openPositionScreenKey.method_1436()) {
			client.method_1507(new APMPositionScreen(client.field_1755));
		}
	}

	/**
	 * Opens the HUD position screen on top of the given parent screen.
	 */
	public static void openConfigScreen(class_310 client, class_437 parent) {
		client.method_1507(new APMPositionScreen(parent));
	}

	/**
	 * Returns the live APM label shown in the HUD.
	 */
	public static class_2561 liveApmLabel(int apm) {
		// previewBounds in APMPositionScreen measures this same text itself, so any wording change
		// must be made there too.
		return class_2561.method_43470("APM: " + apm);
	}

	/**
	 * Returns the peak APM label shown alongside the live count.
	 */
	public static class_2561 peakApmLabel(int peakApm) {
		return class_2561.method_43470("Peak: " + peakApm);
	}

	/**
	 * Returns the persisted configuration instance for the client mod.
	 */
	public static APMConfig config() {
		return APMConfigManager.getConfig();
	}
}
