/*
 * Registers the nlpl command for sources with permission level 2 or above. Its reload subcommand
 * runs the supplied reload action and reports success to the source, and last_error prints the
 * plugin's last API error, or "null" when there is none.
 */
package dev.taltavia.namelessforge;

import com.mojang.brigadier.CommandDispatcher;
import com.namelessmc.plugin.common.NamelessPlugin;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;

record ForgeCommands(NamelessPlugin plugin, ForgeAudienceProvider audiences, Runnable reload) {
    void register(final CommandDispatcher<CommandSourceStack> dispatcher) {
        // The level check on the root literal also guards both subcommands, since they can only be
        // reached through it.
        dispatcher.register(Commands.literal("nlpl").requires(source -> MinecraftCompatibility.hasPermission(source, 2))
            .then(Commands.literal("reload").executes(context -> { this.reload.run(); context.getSource().sendSuccess(() -> Component.literal("Nameless Forge reloaded"), true); return 1; }))
            .then(Commands.literal("last_error").executes(context -> { context.getSource().sendSuccess(() -> Component.literal(String.valueOf(this.plugin.apiProvider().lastError())), false); return 1; })));
    }
}
