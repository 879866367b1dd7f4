package tam.apmcraft.client.config;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

import tam.apmcraft.APMCraft;

/**
 * Loads and saves the APMCraft HUD preferences as JSON in the Fabric config directory.
 */
@Environment(EnvType.CLIENT)
public final class APMConfigManager {
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
	/**
	 * Stays the defaults until load parses a file; a later load replaces it whole.
	 */
	private static APMConfig config = new APMConfig();

	private APMConfigManager() {
	}

	/**
	 * Reads the config file, keeping the defaults when it is missing or unreadable.
	 */
	public static void load() {
		Path path = configPath();
		if (Files.notExists(path)) {
			return;
		}

		try (Reader reader = Files.newBufferedReader(path)) {
			APMConfig loaded = GSON.fromJson(reader, APMConfig.class);
			// Gson gives null for an empty file, which keeps the previous config.
			if (loaded != null) {
				config = loaded;
			}
		} catch (IOException | JsonParseException e) {
			// Malformed JSON is logged, not thrown, and leaves the config as it was.
			APMCraft.LOGGER.warn("Could not read {}, using the defaults", path, e);
		}
	}

	public static APMConfig getConfig() {
		return config;
	}

	/**
	 * Writes the current config to the config file.
	 */
	public static void save() {
		Path path = configPath();
		try {
			// The config folder may not exist yet on a first save.
			Files.createDirectories(path.getParent());
			Files.writeString(path, GSON.toJson(config));
		} catch (IOException e) {
			APMCraft.LOGGER.warn("Could not save {}", path, e);
		}
	}

	private static Path configPath() {
		return FabricLoader.getInstance().getConfigDir().resolve(APMCraft.MOD_ID + ".json");
	}
}
