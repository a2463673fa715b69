// Stand-in for Minecraft's Screen: a title, a width and the widgets that init() adds.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_437 {
    public final class_2561 field_22785;
    public final List<Object> widgets = new ArrayList<>();
    public int field_22789;

    protected class_437(class_2561 title) { this.field_22785 = title; }

    public void method_25423(class_310 client, int width, int height) {
        field_22789 = width;
        widgets.clear();
        init();
    }

    protected void init() {}

    public <T> T method_37063(T widget) {
        widgets.add(widget);
        return widget;
    }
}
