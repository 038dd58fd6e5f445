// Stand-in for Minecraft.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;

public record Commands(CommandDispatcher<CommandSourceStack> getDispatcher) {
    /**
     * Returns a finished node here; Minecraft returns a LiteralArgumentBuilder.
     */
    public static CommandDispatcher.Node<CommandSourceStack> literal(final String name) { return new CommandDispatcher.Node<>(name); }
}
