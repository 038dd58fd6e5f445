/*
 * Static wrappers for the Minecraft and Forge calls the mod uses: the game version, a command
 * source's permission-level check and a player's name as plain text.
 */
package dev.taltavia.namelessforge;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.versions.mcp.MCPVersion;

final class MinecraftCompatibility {
    static String minecraftVersion() { return MCPVersion.getMCVersion(); }

    static boolean hasPermission(final CommandSourceStack source, final int level) { return source.hasPermission(level); }

    static String playerName(final ServerPlayer player) { return player.getName().getString(); }
}
