package tam.apmcraft.client.compat;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import tam.apmcraft.client.screen.APMPositionScreen;

/**
 * Exposes the APM HUD screen through Mod Menu.
 */
@Environment(EnvType.CLIENT)
public class ModMenuIntegration implements ModMenuApi {
	/**
	 * Provides the Mod Menu config button factory.
	 */
	@Override
	public ConfigScreenFactory<?> getModConfigScreenFactory() {
		// The constructor takes the parent screen, so closing the editor returns to the screen Mod
		// Menu opened it from.
		return APMPositionScreen::new;
	}
}
