/*
 * Loads the shared MaskConfig once when the client mod initializes and logs whether masking is
 * enabled; config() hands that single instance to the settings screen and the chat mixin.
 */
package com.oblebex.authmemask;

import net.fabricmc.api.ClientModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class AuthMeMaskClient implements ClientModInitializer {
    public static final String MOD_ID = "authmemask";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    private static final MaskConfig CONFIG = new MaskConfig();

    @Override
    public void onInitializeClient() {
        CONFIG.load();
        LOGGER.info("AuthMe Login Mask loaded. Enabled={}", CONFIG.enabled());
    }

    public static MaskConfig config() {
        return CONFIG;
    }
}
