// Stand-in for Forge.
package net.minecraftforge.versions.forge;

public interface ForgeVersion { static String getVersion() { return "stand-in"; } }
