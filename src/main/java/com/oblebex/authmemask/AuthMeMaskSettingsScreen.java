/*
 * Settings screen with one masking toggle and a done button; each press of the toggle flips the
 * shared config, saves it at once and relabels the button from the new state.
 */
package com.oblebex.authmemask;

import net.minecraft.class_2561;
import net.minecraft.class_4185;
import net.minecraft.class_437;

public final class AuthMeMaskSettingsScreen extends class_437 {
    private final class_437 parent;
    private class_4185 toggleButton;

    public AuthMeMaskSettingsScreen(class_437 parent) {
        super(class_2561.method_43471("authmemask.settings.title"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        // The label is recomputed after the flip, so it shows the state just saved; x at
        // field_22789 / 2 - 100 centres the 200-wide button on field_22789 / 2.
        this.toggleButton = class_4185.method_46430(this.toggleText(), button -> {
            MaskConfig config = AuthMeMaskClient.config();
            config.setEnabled(!config.enabled());
            config.save();
            button.method_25355(this.toggleText());
        }).method_46434(this.field_22789 / 2 - 100, this.field_22790 / 2 - 10, 200, 20).method_46431();
        this.method_37063(this.toggleButton);

        this.method_37063(class_4185.method_46430(class_2561.method_43471("gui.done"), button -> {
            // With no field_22787 the done button does nothing rather than failing.
            if (this.field_22787 != null) {
                this.field_22787.method_1507(this.parent);
            }
        }).method_46434(this.field_22789 / 2 - 100, this.field_22790 / 2 + 20, 200, 20).method_46431());
    }

    private class_2561 toggleText() {
        return AuthMeMaskClient.config().enabled()
                ? class_2561.method_43471("authmemask.settings.toggle.on")
                : class_2561.method_43471("authmemask.settings.toggle.off");
    }
}
