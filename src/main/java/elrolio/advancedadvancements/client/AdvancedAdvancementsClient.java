package elrolio.advancedadvancements.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Client-only; nothing here runs on a dedicated server.
 */
@Environment(EnvType.CLIENT)
public class AdvancedAdvancementsClient implements ClientModInitializer {
	/**
	 * Empty; all current behaviour lives in the common initializer.
	 */
	@Override
	public void onInitializeClient() {
		// This entrypoint is suitable for setting up client-specific logic, such as rendering.
	}
}
