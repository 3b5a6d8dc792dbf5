/*
 * Tracks how many advancements a player has completed out of a server-wide total, and awards two
 * of the mod's own entries from that count. initializeTotals caches the total in a static field.
 * refreshPlayerProgress recounts the player's completed entries on each call, grants the root
 * entry, sends the player an "Advancements: n/total" message, and grants the grinder entry once
 * the count reaches the total. Both counts pass through the same shouldCountAdvancement filter, so
 * the two sides of n/total cover the same set.
 */
package elrolio.advancedadvancements;

import java.util.Collection;

import net.minecraft.class_167;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_2985;
import net.minecraft.class_3222;
import net.minecraft.class_8779;
import net.minecraft.server.MinecraftServer;

public final class AdvancementSystem {
    public static final class_2960 ADVANCEMENT_GRINDER_ROOT_ID = class_2960.method_60655(AdvancedAdvancements.MOD_ID, "advancement_grinder_root");
    public static final class_2960 ADVANCEMENT_GRINDER_ID = class_2960.method_60655(AdvancedAdvancements.MOD_ID, "advancement_grinder");

    /**
     * Shared by every refresh and left at zero until initializeTotals runs; it is only recomputed
     * when the check in refreshPlayerProgress sees a value of zero or less.
     */
    private static int totalAdvancementCount;

    private AdvancementSystem() {
    }

    public static void initializeTotals(MinecraftServer server) {
        totalAdvancementCount = (int) getAllAdvancements(server).stream()
                .filter(AdvancementSystem::shouldCountAdvancement)
                .count();
        AdvancedAdvancements.LOGGER.info(
                "Found {} advancements for Advancement Grinder tracking.",
                totalAdvancementCount
        );
    }

    public static void refreshPlayerProgress(class_3222 player) {
        // Covers a refresh that arrives before SERVER_STARTED has fired, or a server where nothing
        // passed the filter; in the second case the total is recomputed on every refresh and stays
        // 0.
        if (totalAdvancementCount <= 0) {
            initializeTotals(player.method_5682());
        }

        grantRootAdvancement(player);

        int unlockedAdvancementCount = countCompletedAdvancements(player);
        sendProgressMessage(player, unlockedAdvancementCount);

        // Uses >= because the total is cached while the count is recomputed on each call, so a
        // count above the total still qualifies; with a total of 0, a player with 0 completed
        // passes at once, since 0 >= 0.
        if (unlockedAdvancementCount >= totalAdvancementCount) {
            grantAdvancementGrinder(player);
        }
    }

    private static int countCompletedAdvancements(class_3222 player) {
        class_2985 tracker = player.method_14236();

        // Walks the full collection on every call, so the cost grows with the number of registered
        // entries.
        return (int) getAllAdvancements(player.method_5682()).stream()
                .filter(AdvancementSystem::shouldCountAdvancement)
                .filter(advancement -> tracker.method_12882(advancement).method_740())
                .count();
    }

    // Skips the mod's own advancements and recipe unlocks.
    private static boolean shouldCountAdvancement(class_8779 advancement) {
        class_2960 id = advancement.comp_1919();

        return !id.equals(ADVANCEMENT_GRINDER_ROOT_ID)
                && !id.equals(ADVANCEMENT_GRINDER_ID)
                && !id.method_12832().startsWith("recipes/");
    }

    private static void grantRootAdvancement(class_3222 player) {
        class_8779 rootAdvancement = player.method_5682()
                .method_3851()
                .method_12896(ADVANCEMENT_GRINDER_ROOT_ID);

        // Null when no entry with this id is registered; the method then only logs and awards
        // nothing.
        if (rootAdvancement == null) {
            AdvancedAdvancements.LOGGER.warn("Could not find advancement {} to award.", ADVANCEMENT_GRINDER_ROOT_ID);
            return;
        }

        class_2985 tracker = player.method_14236();
        class_167 progress = tracker.method_12882(rootAdvancement);
        if (progress.method_740()) {
            return;
        }

        // Each grant that returns true fires ServerAdvancementTrackerMixin, so
        // refreshPlayerProgress runs again nested inside this loop; that nested call re-enters
        // this method, and the method_740 check above returns early once progress reports it.
        for (String criterion : progress.method_731()) {
            tracker.method_12878(rootAdvancement, criterion);
        }
    }

    private static void grantAdvancementGrinder(class_3222 player) {
        class_8779 advancement = player.method_5682()
                .method_3851()
                .method_12896(ADVANCEMENT_GRINDER_ID);

        if (advancement == null) {
            AdvancedAdvancements.LOGGER.warn("Could not find advancement {} to award.", ADVANCEMENT_GRINDER_ID);
            return;
        }

        class_2985 tracker = player.method_14236();
        class_167 progress = tracker.method_12882(advancement);
        if (progress.method_740()) {
            return;
        }

        // Same flow as the root grant, but for the grinder id; these grants also pass through the
        // mixin and trigger a nested refresh.
        for (String criterion : progress.method_731()) {
            tracker.method_12878(advancement, criterion);
        }
    }

    private static void sendProgressMessage(class_3222 player, int unlockedAdvancementCount) {
        // Builds the text from the fresh count and the cached total, for example "Advancements:
        // 42/118", and passes true through as method_7353's second argument.
        player.method_7353(
                class_2561.method_43470("Advancements: " + unlockedAdvancementCount + "/" + totalAdvancementCount),
                true
        );
    }

    private static Collection<class_8779> getAllAdvancements(MinecraftServer server) {
        // Returns the unfiltered collection, so it still includes recipe entries and the two mod
        // ids; callers apply the filter themselves.
        return server.method_3851().method_12893();
    }
}
