// Stand-in for owo-lib's Containers.
package io.wispforest.owo.ui.container;

import io.wispforest.owo.ui.core.Sizing;

public class Containers {
    /**
     * Both sizings are ignored, while owo-lib sizes its flows by them.
     */
    public static FlowLayout verticalFlow(Sizing horizontalSizing, Sizing verticalSizing) { return new FlowLayout(false); }
    public static FlowLayout horizontalFlow(Sizing horizontalSizing, Sizing verticalSizing) { return new FlowLayout(true); }
}
