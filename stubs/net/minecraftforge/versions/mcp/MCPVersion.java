// Stand-in for Forge.
package net.minecraftforge.versions.mcp;

public interface MCPVersion { static String getMCVersion() { return "stand-in"; } }
