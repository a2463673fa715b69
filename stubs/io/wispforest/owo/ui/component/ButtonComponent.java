// Stand-in for owo-lib's ButtonComponent: a Minecraft button that hands itself to its action.
package io.wispforest.owo.ui.component;

import io.wispforest.owo.ui.core.Component;

import java.util.function.Consumer;

import net.minecraft.class_2561;
import net.minecraft.class_4185;

public class ButtonComponent extends class_4185 implements Component {
    ButtonComponent(class_2561 message, Consumer<ButtonComponent> onPress) {
        super(message, button -> onPress.accept((ButtonComponent) button));
    }

    @Override
    public String toString() { return "button " + message.getString(); }
}
