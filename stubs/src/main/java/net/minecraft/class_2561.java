// Stand-in for Minecraft's Text (class_2561): a translatable text, shown from the game's and mods' lang files.
package net.minecraft;

import com.google.gson.JsonObject;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.fabricmc.loader.impl.FabricLoaderImpl;

public interface class_2561 {
    static class_2561 method_43471(String key) {
        return new Translatable(key);
    }

    record Translatable(String key) implements class_2561 {
        private static final Map<String, String> LANG = new HashMap<>();

        static {
            List<JsonObject> langs = FabricLoaderImpl.readAll("assets/minecraft/lang/en_us.json");
            for (JsonObject mod : FabricLoaderImpl.readAll("fabric.mod.json")) {
                langs.addAll(FabricLoaderImpl.readAll("assets/" + mod.get("id").getAsString() + "/lang/en_us.json"));
            }
            langs.forEach(lang -> lang.entrySet().forEach(entry -> LANG.put(entry.getKey(), entry.getValue().getAsString())));
        }

        @Override
        public String toString() {
            // In the game, toString gives a debug form holding the key; getString gives the
            // translated text this returns.
            return LANG.getOrDefault(this.key, this.key);
        }
    }
}
