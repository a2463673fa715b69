// Stand-in for owo-lib's Sizing: a fixed size, or 0 for the content's size.
package io.wispforest.owo.ui.core;

public record Sizing(int value) {
    public static Sizing fixed(int value) { return new Sizing(value); }
    public static Sizing content() { return new Sizing(0); }
}
