/*
 * Registers the settings screen with Mod Menu; the constructor reference receives the parent
 * screen to return to.
 */
package com.oblebex.authmemask;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

public final class AuthMeMaskModMenu implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return AuthMeMaskSettingsScreen::new;
    }
}
