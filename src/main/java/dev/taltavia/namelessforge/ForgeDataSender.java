/*
 * Supplies the Forge-specific part of the server data that the shared sender reports. It registers
 * one global info provider which, each time it runs, fills the data object with the platform name,
 * the game and Forge versions, the player limit, the online count taken from the plugin's audience
 * provider, and the message of the day.
 */
package dev.taltavia.namelessforge;

import com.namelessmc.plugin.common.AbstractDataSender;
import com.namelessmc.plugin.common.NamelessPlugin;

import net.minecraft.server.MinecraftServer;
import net.minecraftforge.versions.forge.ForgeVersion;

public final class ForgeDataSender extends AbstractDataSender {
    private final MinecraftServer server;

    public ForgeDataSender(final NamelessPlugin plugin, final MinecraftServer server) {
        super(plugin);
        this.server = server;
    }

    @Override
    protected void registerCustomProviders() {
        this.registerGlobalInfoProvider(data -> {
            data.addProperty("platform", "Forge");
            data.addProperty("version", MinecraftCompatibility.minecraftVersion());
            data.addProperty("forge_version", ForgeVersion.getVersion());
            data.addProperty("max_players", this.server.getMaxPlayers());
            data.addProperty("online_players", this.getPlugin().audiences().onlinePlayers().size());
            data.addProperty("motd", this.server.getMotd());
        });
    }
}
