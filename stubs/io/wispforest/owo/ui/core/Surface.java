// Stand-in for owo-lib's Surface: a background that nothing draws here.
package io.wispforest.owo.ui.core;

public interface Surface {
    Surface VANILLA_TRANSLUCENT = new Surface() {};
}
