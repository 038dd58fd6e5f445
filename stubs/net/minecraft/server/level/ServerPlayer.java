// Stand-in for Minecraft.
package net.minecraft.server.level;

import java.util.UUID;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;

public record ServerPlayer(String name, MinecraftServer server) {
    /**
     * Derived from the name here; Minecraft uses the UUID of the player's game profile.
     */
    public UUID getUUID() { return UUID.nameUUIDFromBytes(this.name.getBytes()); }
    public Component getName() { return Component.literal(this.name); }
    public Level level() { return new Level(this.server); }
    public record Level(MinecraftServer getServer) {}
}
