/*
 * After the targeted screen's init returns, adds an 80-by-20 button that opens
 * PasswordManagerScreen, placed from the RegConfig offsets.
 */
package com.daldelia.mixin;

import com.daldelia.RegMod;
import com.daldelia.client.gui.PasswordManagerScreen;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_408;
import net.minecraft.class_4185;
import net.minecraft.class_437;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_408.class)
public class ChatScreenMixin {

    @Inject(method = "init", at = @At("RETURN"))
    private void addPasswordButton(CallbackInfo ci) {
        class_437 screen = (class_437) (Object) this;
        // X is measured from screen.field_22789, so with the default offset of -85 the button
        // starts 85 units before that value and its 80-unit width ends 5 units short of it.
        int x = screen.field_22789 + RegMod.CONFIG.buttonXOffset(); // сбоку от чата
        int y = RegMod.CONFIG.buttonYOffset(); // сверху

        class_4185 btn = class_4185.method_46430(
                class_2561.method_43470("🔐 Пароли"),
                b -> class_310.method_1551()
                        .method_1507(new PasswordManagerScreen())
        ).method_46434(x, y, 80, 20).method_46431();

        screen.method_37063(btn);
    }
}
