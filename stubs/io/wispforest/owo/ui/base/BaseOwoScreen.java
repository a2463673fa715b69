// Stand-in for owo-lib's BaseOwoScreen: builds its root on the first init() only, so a screen shown again keeps it.
package io.wispforest.owo.ui.base;

import io.wispforest.owo.ui.core.Component;
import io.wispforest.owo.ui.core.OwoUIAdapter;

import net.minecraft.class_2561;
import net.minecraft.class_437;

public abstract class BaseOwoScreen<R extends Component> extends class_437 {
    protected OwoUIAdapter<R> uiAdapter;

    protected BaseOwoScreen(class_2561 title) {
        super(title);
    }

    protected abstract OwoUIAdapter<R> createAdapter();

    protected abstract void build(R rootComponent);

    @Override
    protected void init() {
        if (uiAdapter == null) {
            uiAdapter = createAdapter();
            build(uiAdapter.rootComponent);
        }
        method_37063(uiAdapter.rootComponent);
    }
}
