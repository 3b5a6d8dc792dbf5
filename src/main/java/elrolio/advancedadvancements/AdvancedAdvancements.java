/*
 * Registers two server hooks: once the server has started, the counted total is computed, and each
 * time a player joins, that player's progress is refreshed, which awards the root entry, sends the
 * count and may award the grinder entry.
 */
package elrolio.advancedadvancements;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AdvancedAdvancements implements ModInitializer {
	public static final String MOD_ID = "advanced-advancements";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	@Override
	public void onInitialize() {
		ServerLifecycleEvents.SERVER_STARTED.register(AdvancementSystem::initializeTotals);
		ServerPlayConnectionEvents.JOIN.register((handler, sender, server) ->
				AdvancementSystem.refreshPlayerProgress(handler.field_14140));
		LOGGER.info("Advanced Advancements initialized.");
	}
}
