/*
 * Mod entry point that keeps the shared mod id, a logger under that id, and a RegConfig loaded
 * once during class initialization, then logs at start-up.
 */
package com.daldelia;

import com.daldelia.config.RegConfig;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RegMod implements ModInitializer {
    public static final String MOD_ID = "reg";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
    public static final RegConfig CONFIG = RegConfig.createAndLoad();

    @Override
    public void onInitialize() {
        LOGGER.info("Reg mod initialized");
    }
}
