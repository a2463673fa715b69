// Stand-in for owo-lib's Insets.
package io.wispforest.owo.ui.core;

public record Insets(int top, int bottom, int left, int right) {
    public static Insets of(int all) { return new Insets(all, all, all, all); }
    public static Insets top(int top) { return new Insets(top, 0, 0, 0); }
    public static Insets bottom(int bottom) { return new Insets(0, bottom, 0, 0); }
    public static Insets left(int left) { return new Insets(0, 0, left, 0); }
    public static Insets right(int right) { return new Insets(0, 0, 0, right); }
}
