/*
 * Holds the server's online players as NamelessPlayer records for the plugin core to read through
 * onlinePlayers. refreshPlayers rebuilds the list from the server's player list, removePlayer
 * drops an entry by UUID and close empties it.
 */
package dev.taltavia.namelessforge;

import com.namelessmc.plugin.common.NamelessPlugin;
import com.namelessmc.plugin.common.NamelessPlugin.AbstractAudienceProvider;
import com.namelessmc.plugin.common.NamelessPlugin.NamelessPlayer;

import java.util.List;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;

final class ForgeAudienceProvider extends AbstractAudienceProvider {
    private final MinecraftServer server;
    /**
     * Swapped for a whole new list on each change and never edited in place, so readers on other
     * threads always see a complete list.
     */
    private volatile List<NamelessPlayer> players = List.of();

    ForgeAudienceProvider(final MinecraftServer server, final NamelessPlugin plugin) { this.server = server; }

    void refreshPlayers() { this.players = this.server.getPlayerList().getPlayers().stream().map(player -> new NamelessPlayer(player.getUUID(), MinecraftCompatibility.playerName(player))).toList(); }

    /**
     * Exact, case-sensitive match on the current list; null when nobody matches.
     */
    NamelessPlayer playerByUsername(final String username) { return this.players.stream().filter(player -> player.username().equals(username)).findFirst().orElse(null); }

    void removePlayer(final UUID uuid) { this.players = this.players.stream().filter(player -> !player.uuid().equals(uuid)).toList(); }

    void close() { this.players = List.of(); }

    @Override
    public List<NamelessPlayer> onlinePlayers() { return this.players; }
}
