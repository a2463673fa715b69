// Stand-in for owo-lib's Component: nothing is laid out or rendered, so margins change nothing.
package io.wispforest.owo.ui.core;

public interface Component {
    default Component margins(Insets margins) {
        return this;
    }
}
