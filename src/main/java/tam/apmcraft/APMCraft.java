package tam.apmcraft;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Common initializer for the APMCraft mod.
 */
public class APMCraft implements ModInitializer {
	/**
	 * Also used as the namespace of HUD_ID and as the logger name.
	 */
	public static final String MOD_ID = "apmcraft";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	/**
	 * Logs that the mod has been initialized.
	 */
	@Override
	public void onInitialize() {
		LOGGER.info("APMCraft initialized.");
	}
}
