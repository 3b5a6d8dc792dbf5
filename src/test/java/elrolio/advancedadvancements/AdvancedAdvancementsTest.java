/*
 * Runs the server once with one player and four grant arguments, and checks the exact chat and
 * action-bar lines printed. The repeated story/root grant adds no line, because its criteria are
 * already removed.
 */
package elrolio.advancedadvancements;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import net.fabricmc.loader.ModLoader;

import org.junit.Test;

public class AdvancedAdvancementsTest {
	// Mixin boots once a JVM, so one run covers every job.
	@Test
	public void joinAndGrantsShowProgressAndAwardTheGrinder() throws Exception {
		PrintStream standardOutput = System.out;
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		// Sends everything printed, including the player's messages, into the in-memory buffer.
		System.setOut(new PrintStream(output, true));
		try {
			ModLoader.main(new String[] {"minecraft:recipes/misc/stick", "minecraft:story/root",
					"minecraft:story/root", "minecraft:story/mine_stone"});
		} finally {
			// Restored in finally so a failing run still leaves System.out as it was.
			System.setOut(standardOutput);
		}
		assertEquals("""
				[chat] Made the advancement advanced-advancements:advancement_grinder_root
				[action bar] Advancements: 0/2
				[action bar] Advancements: 0/2
				[action bar] Advancements: 0/2
				[chat] Made the advancement minecraft:recipes/misc/stick
				[action bar] Advancements: 0/2
				[chat] Made the advancement minecraft:story/root
				[action bar] Advancements: 1/2
				[chat] Made the advancement minecraft:story/mine_stone
				[action bar] Advancements: 2/2
				[chat] Made the advancement advanced-advancements:advancement_grinder
				[action bar] Advancements: 2/2
				""", output.toString());
	}
}
