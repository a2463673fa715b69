/*
 * Gives typed access to the three options of RegConfigModel through the owo-config wrapper: each
 * getter reads its Option's current value and each setter calls set on it. Instances come only
 * from the createAndLoad factories, which build the wrapper and then call load() so values from
 * the config file replace the model defaults before use.
 */
package com.daldelia.config;

import blue.endless.jankson.Jankson;

import io.wispforest.owo.config.ConfigWrapper;
import io.wispforest.owo.config.Option;

import java.util.function.Consumer;

public class RegConfig extends ConfigWrapper<RegConfigModel> {

    /**
     * Declared before the Option fields because Java runs field initializers in order, and
     * optionForKey below needs these keys to be non-null.
     */
    public final Keys keys = new Keys();

    private final Option<Integer> buttonXOffset = optionForKey(keys.buttonXOffset);
    private final Option<Integer> buttonYOffset = optionForKey(keys.buttonYOffset);
    private final Option<Integer> autoLoginDelayMs = optionForKey(keys.autoLoginDelayMs);

    private RegConfig() {
        super(RegConfigModel.class);
    }

    private RegConfig(Consumer<Jankson.Builder> janksonBuilder) {
        super(RegConfigModel.class, janksonBuilder);
    }

    public static RegConfig createAndLoad() {
        var wrapper = new RegConfig();
        wrapper.load();
        return wrapper;
    }

    public static RegConfig createAndLoad(Consumer<Jankson.Builder> janksonBuilder) {
        var wrapper = new RegConfig(janksonBuilder);
        wrapper.load();
        return wrapper;
    }

    public int buttonXOffset() { return buttonXOffset.value(); }
    public void buttonXOffset(int value) { buttonXOffset.set(value); }

    public int buttonYOffset() { return buttonYOffset.value(); }
    public void buttonYOffset(int value) { buttonYOffset.set(value); }

    public int autoLoginDelayMs() { return autoLoginDelayMs.value(); }
    public void autoLoginDelayMs(int value) { autoLoginDelayMs.set(value); }

    /**
     * Each key string is a field name of RegConfigModel, and optionForKey finds the option by that
     * string.
     */
    public static class Keys {
        public final Option.Key buttonXOffset = new Option.Key("buttonXOffset");
        public final Option.Key buttonYOffset = new Option.Key("buttonYOffset");
        public final Option.Key autoLoginDelayMs = new Option.Key("autoLoginDelayMs");
    }
}
