// Stand-in for owo-lib's Components.
package io.wispforest.owo.ui.component;

import io.wispforest.owo.ui.core.Sizing;

import java.util.function.Consumer;

import net.minecraft.class_2561;

public class Components {
    public static LabelComponent label(class_2561 text) { return new LabelComponent(text); }
    /**
     * The sizing is ignored here, while owo-lib sizes the text box by it.
     */
    public static TextBoxComponent textBox(Sizing horizontalSizing) { return new TextBoxComponent(); }
    public static ButtonComponent button(class_2561 message, Consumer<ButtonComponent> onPress) { return new ButtonComponent(message, onPress); }
}
