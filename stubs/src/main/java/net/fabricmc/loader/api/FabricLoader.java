// Stand-in for Fabric Loader's FabricLoader: the mods' entrypoints and the config directory.
package net.fabricmc.loader.api;

import java.nio.file.Path;
import java.util.List;
import net.fabricmc.loader.impl.FabricLoaderImpl;

public interface FabricLoader {
    static FabricLoader getInstance() {
        return FabricLoaderImpl.INSTANCE;
    }

    <T> List<T> getEntrypoints(String key, Class<T> type);

    Path getConfigDir();
}
