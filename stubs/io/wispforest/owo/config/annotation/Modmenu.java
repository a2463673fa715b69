// Stand-in for owo-lib's @Modmenu: asks for a config screen in Mod Menu, which is not rebuilt here.
package io.wispforest.owo.config.annotation;

public @interface Modmenu {
    String modId();
}
