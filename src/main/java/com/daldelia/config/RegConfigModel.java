/*
 * Defaults for the "reg" config: button offsets of -85 and 0 and an 800 ms auto-login delay.
 */
package com.daldelia.config;

import io.wispforest.owo.config.annotation.Config;
import io.wispforest.owo.config.annotation.Modmenu;

@Config(name = "reg", wrapperName = "RegConfig")
@Modmenu(modId = "reg")
public class RegConfigModel {
    public int buttonXOffset = -85;
    public int buttonYOffset = 0;
    public int autoLoginDelayMs = 800;
}
