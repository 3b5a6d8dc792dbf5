/*
 * Hooks class_2985.method_12878 after it returns; when it reports true, that player's progress is
 * refreshed through AdvancementSystem, so counting, messaging and awarding follow each newly
 * granted criterion. Because the refresh can itself grant criteria, this hook can run again nested
 * inside its own call.
 */
package elrolio.advancedadvancements.mixin;

import net.minecraft.class_2985;
import net.minecraft.class_3222;
import net.minecraft.class_8779;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import elrolio.advancedadvancements.AdvancementSystem;

@Mixin(class_2985.class)
public class ServerAdvancementTrackerMixin {
    /**
     * Shadowed so the handler can read the class_3222 that it passes to refreshPlayerProgress.
     */
    @Shadow
    @Final
    private class_3222 field_13391;

    // Refreshes the player's progress whenever a criterion was newly granted.
    @Inject(method = "method_12878", at = @At("RETURN"))
    private void advancedAdvancements$trackProgress(
            class_8779 advancement,
            String criterion,
            CallbackInfoReturnable<Boolean> cir
    ) {
        if (cir.getReturnValueZ()) {
            AdvancementSystem.refreshPlayerProgress(this.field_13391);
        }
    }
}
