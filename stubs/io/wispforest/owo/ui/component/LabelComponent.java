// Stand-in for owo-lib's LabelComponent: printed without its formatting codes.
package io.wispforest.owo.ui.component;

import io.wispforest.owo.ui.core.Color;
import io.wispforest.owo.ui.core.Component;

import net.minecraft.class_2561;

public class LabelComponent implements Component {
    private final class_2561 text;

    LabelComponent(class_2561 text) { this.text = text; }

    /**
     * Shadow and color are dropped, while owo-lib's label keeps them for drawing.
     */
    public LabelComponent shadow(boolean shadow) { return this; }
    public LabelComponent color(Color color) { return this; }

    @Override
    public String toString() { return text.getString().replaceAll("§.", ""); }
}
