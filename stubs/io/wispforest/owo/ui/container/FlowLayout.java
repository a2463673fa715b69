// Stand-in for owo-lib's FlowLayout: its children in order, in a row or a column; nothing is laid out.
package io.wispforest.owo.ui.container;

import io.wispforest.owo.ui.core.Component;
import io.wispforest.owo.ui.core.HorizontalAlignment;
import io.wispforest.owo.ui.core.Insets;
import io.wispforest.owo.ui.core.Surface;
import io.wispforest.owo.ui.core.VerticalAlignment;

import java.util.ArrayList;
import java.util.List;

public class FlowLayout implements Component {
    public final List<Component> children = new ArrayList<>();
    public final boolean horizontal;

    FlowLayout(boolean horizontal) { this.horizontal = horizontal; }

    public FlowLayout child(Component child) { children.add(child); return this; }
    public void clearChildren() { children.clear(); }
    /**
     * These return the layout unchanged, while owo-lib's FlowLayout stores each value.
     */
    public FlowLayout surface(Surface surface) { return this; }
    public FlowLayout padding(Insets padding) { return this; }
    public FlowLayout verticalAlignment(VerticalAlignment alignment) { return this; }
    public FlowLayout horizontalAlignment(HorizontalAlignment alignment) { return this; }
}
