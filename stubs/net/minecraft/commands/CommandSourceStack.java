// Stand-in for Minecraft.
package net.minecraft.commands;

import java.util.function.Consumer;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;

public record CommandSourceStack(int level, Consumer<Component> replies) {
    public boolean hasPermission(final int level) { return this.level >= level; }
    /**
     * Ignores the broadcast flag; Minecraft also relays the message to other operators when the
     * flag is true.
     */
    public void sendSuccess(final Supplier<Component> message, final boolean broadcast) { this.replies.accept(message.get()); }
}
