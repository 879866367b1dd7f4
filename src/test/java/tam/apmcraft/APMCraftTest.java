/*
 * Runs the mod end to end: each test feeds a command script to KnotClient.main through standard
 * input and checks the draw lines printed after each frame command. Each play call starts a new
 * game in the same temporary game directory, so a config written or saved in one call is read by
 * the next. Keys are GLFW codes, such as 87 for W, 84 for the chat key, 256 for Escape and 290 for
 * F1.
 */
package tam.apmcraft;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.loader.impl.launch.knot.KnotClient;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Plays the mod through the launcher and the game stand-in, as a player types commands.
 */
class APMCraftTest {
	/**
	 * After the O press, command reading pauses for 0.2 seconds while ticks keep running.
	 */
	private static final String OPEN_EDITOR = "key 79\nwait 0.2\n";
	private static final String DONE = "click 213 218\n";

	@TempDir
	Path gameDir;

	@Test
	void loadedModCountsKeyAndMousePressesOnTheHud() throws Exception {
		// Two keys and one click give APM 3. The background spans 8 to 58 across and 8 to 34 down,
		// and the text lines sit 4 pixels in and 9 pixels apart.
		String output = play("key 87\nkey 65\nclick 100 100\nwait 2.5\nframe");
		assertTrue(output.contains("APMCraft initialized."));
		assertEquals("fill 8 8 58 34 #90000000\ntext 12 12 #FFFFFFFF APM: 3\ntext 12 21 #FFFFFFFF Peak: 3\n", lastFrame(output));
	}

	@Test
	void pressesInChatAndTheEditorAreNotCounted() throws Exception {
		String frame = lastFrame(play("key 84\nkey 87\nkey 256\n" + OPEN_EDITOR + "key 87\nclick 5 5\nkey 256\nwait 2.5\nframe"));
		assertTrue(frame.contains("APM: 2\n"));
	}

	@Test
	void hudHidesWithF1AndOutsideTheWorldWhereItResets() throws Exception {
		// frames[0] holds the output before the first frame. String.split drops trailing empty
		// strings, so a last frame that draws nothing would be missing from the array.
		String[] frames = play("key 87\nwait 2.5\nkey 290\nframe\nkey 290\nframe\nleave\nwait 0.2\nframe\njoin\nwait 2.5\nframe").split("frame\n");
		assertEquals("", frames[1]);
		assertTrue(frames[2].contains("APM: 1\n"));
		assertEquals("", frames[3]);
		assertTrue(frames[4].contains("APM: 0\n") && frames[4].contains("Peak: 0\n"));
	}

	@Test
	void hudFollowsTheSavedConfig() throws Exception {
		writeConfig("{\"x\": 40, \"y\": 50, \"showBackground\": false, \"showPeakApm\": false}");
		// At 40, 50, with no background and no peak line, the only draw is the APM line, 4 pixels
		// in at 44, 54.
		assertEquals("text 44 54 #FFFFFFFF APM: 0\n", lastFrame(play("frame")));
		writeConfig("{not json");
		String output = play("frame");
		assertTrue(output.contains("WARN apmcraft - Could not read"));
		assertTrue(lastFrame(output).startsWith("fill 8 8 "));
	}

	@Test
	void oKeyOpensTheEditor() throws Exception {
		String frame = lastFrame(play(OPEN_EDITOR + "frame"));
		assertTrue(frame.contains("#FFFFFFFF APMCraft HUD Position") && frame.contains("#FFCFCFCF Drag") && frame.contains("Toggle Background") && frame.contains("Done"));
		assertTrue(frame.contains("text 12 12 #FFFFFFFF APM: 247\ntext 12 21 #FFFFFFFF Peak: 386\nfill 7 7 71 8 #FFFFFFFF"));
	}

	@Test
	void editorButtonsChangeAndSaveTheConfig() throws Exception {
		writeConfig("{\"x\": 100, \"y\": 100}");
		String[] frames = play(OPEN_EDITOR + "click 213 170\nclick 85 194\nframe\nclick 213 194\n" + DONE + "frame").split("frame\n");
		assertTrue(frames[1].contains("text 104 104 #FFFFFFFF Peak: 386\nfill 99 99 163 100 #FFBFBFBF"));
		assertFalse(frames[1].contains("APM: 247"));
		assertEquals("text 12 12 #FFFFFFFF Peak: 0\n", frames[2]);
		JsonObject config = readConfig();
		assertFalse(config.get("showLiveApm").getAsBoolean());
		assertFalse(config.get("showBackground").getAsBoolean());
		assertEquals(8, config.get("x").getAsInt());
	}

	@Test
	void draggingMovesTheHudWithinTheScreenAndANewStartKeepsIt() throws Exception {
		// The first drag moves the text by 100, 50, from 12, 12 to 112, 62. The second drag aims
		// past the screen, and the saved position stops at 365, 174.
		String frame = lastFrame(play(OPEN_EDITOR + "drag 10 10 110 60\nframe\ndrag 110 60 1000 1000\nkey 256"));
		assertTrue(frame.contains("text 112 62 #FFFFFFFF APM: 247"));
		JsonObject config = readConfig();
		assertEquals(365, config.get("x").getAsInt());
		assertEquals(174, config.get("y").getAsInt());
		assertTrue(lastFrame(play("frame")).contains("text 369 178 #FFFFFFFF APM: 0"));
	}

	@Test
	void modMenuOpensTheEditorOverItsScreen() throws Exception {
		String[] frames = play("key 84\nmodmenu\nframe\n" + DONE + "key 87\nkey 256\nwait 2.5\nframe").split("frame\n");
		assertTrue(frames[1].contains("APMCraft HUD Position"));
		assertTrue(frames[2].contains("APM: 1\n"));
	}

	/**
	 * Main returns only after reading quit, which its reader thread adds once this input ends, so
	 * every command has run before the output is returned. Error output goes into the same buffer,
	 * so logged warnings can be checked too.
	 */
	private String play(String commands) throws Exception {
		PrintStream out = System.out;
		PrintStream err = System.err;
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		System.setIn(new ByteArrayInputStream(commands.getBytes()));
		System.setOut(new PrintStream(output, true));
		System.setErr(System.out);
		try {
			KnotClient.main(new String[] {"--gameDir", gameDir.toString()});
		} finally {
			System.setOut(out);
			System.setErr(err);
		}
		return output.toString();
	}

	private static String lastFrame(String output) {
		// 6 is the length of "frame" plus its newline.
		return output.substring(output.lastIndexOf("frame\n") + 6);
	}

	private void writeConfig(String json) throws Exception {
		Files.createDirectories(gameDir.resolve("config"));
		Files.writeString(gameDir.resolve("config/apmcraft.json"), json);
	}

	private JsonObject readConfig() throws Exception {
		return JsonParser.parseString(Files.readString(gameDir.resolve("config/apmcraft.json"))).getAsJsonObject();
	}
}
