// Stand-in for Forge.
package net.minecraftforge.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    GAMEDIR, CONFIGDIR;
    /**
     * Relative to the working directory here; Forge gives paths under the game directory.
     */
    public Path get() { return Path.of(this == GAMEDIR ? "" : "config"); }
}
