/*
 * Keeps the client's one masking switch, true by default, and stores it as JSON in the loader's
 * config directory; load takes the value only from a file that parses, and save writes the whole
 * current state over the file.
 */
package com.oblebex.authmemask;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

public final class MaskConfig {
    private static final Gson GSON = new Gson();
    private static final String FILE_NAME = AuthMeMaskClient.MOD_ID + ".json";

    private boolean enabled = true;

    public boolean enabled() {
        return this.enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * With no file yet the default stays. A file that cannot be read or parsed is logged and the
     * default stays too.
     */
    public void load() {
        Path file = FabricLoader.getInstance().getConfigDir().resolve(FILE_NAME);
        if (Files.notExists(file)) {
            return;
        }

        try (Reader reader = Files.newBufferedReader(file)) {
            // Gson builds the instance through the no-argument constructor, so a file without the
            // key gives true; an empty file parses to null, and the NullPointerException that
            // follows is caught below.
            this.enabled = GSON.fromJson(reader, MaskConfig.class).enabled;
        } catch (IOException | RuntimeException e) {
            AuthMeMaskClient.LOGGER.warn("Could not read {}, keeping masking on", file, e);
        }
    }

    public void save() {
        Path file = FabricLoader.getInstance().getConfigDir().resolve(FILE_NAME);
        try {
            Files.createDirectories(file.getParent());
            Files.writeString(file, GSON.toJson(this));
        } catch (IOException e) {
            AuthMeMaskClient.LOGGER.warn("Could not save {}", file, e);
        }
    }
}
