// Stand-in for owo-lib's OwoUIAdapter: holds a screen's root component.
package io.wispforest.owo.ui.core;

import java.util.function.BiFunction;

import net.minecraft.class_437;

public class OwoUIAdapter<R extends Component> {
    public final R rootComponent;

    private OwoUIAdapter(R rootComponent) { this.rootComponent = rootComponent; }

    public static <R extends Component> OwoUIAdapter<R> create(class_437 screen, BiFunction<Sizing, Sizing, R> rootComponentMaker) {
        // The root gets content sizing and the screen is unused, while owo-lib's adapter makes the
        // root fill the screen.
        return new OwoUIAdapter<>(rootComponentMaker.apply(Sizing.content(), Sizing.content()));
    }
}
