/*
 * Hooks the start of handleSystemChat and passes each system message's plain text to
 * AutoLoginHandler.onChatMessage; the callback is never cancelled, so the message is still handled
 * normally afterwards.
 */
package com.daldelia.mixin;

import com.daldelia.network.AutoLoginHandler;

import net.minecraft.class_634;
import net.minecraft.class_7439;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_634.class)
public class ClientPacketListenerMixin {

    @Inject(method = "handleSystemChat", at = @At("HEAD"))
    private void onSystemChat(class_7439 packet, CallbackInfo ci) {
        String text = packet.comp_763().getString();
        AutoLoginHandler.onChatMessage(text);
    }
}
