/*
 * Connects the shared Nameless plugin to a dedicated Forge server through event listeners. Server
 * start builds the scheduler, plugin, audience provider and commands. Player login and logout are
 * turned into plugin join and quit events, ticks refresh the online-player snapshot, and server
 * stop tears everything down. All handlers share these fields, and the loaded flag gates them, so
 * nothing acts before a load succeeds or after a failure, reload error or stop. A failed start or
 * reload leaves loaded false and calls the scheduler's nextGeneration before unloading.
 */
package dev.taltavia.namelessforge;

import com.mojang.brigadier.CommandDispatcher;
import com.namelessmc.plugin.common.Metrics;
import com.namelessmc.plugin.common.NamelessPlugin;
import com.namelessmc.plugin.common.event.NamelessJoinEvent;
import com.namelessmc.plugin.common.event.NamelessPlayerQuitEvent;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.fml.loading.FMLPaths;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod(NamelessForgeMod.MOD_ID)
public final class NamelessForgeMod {
    public static final String MOD_ID = "namelessforge";

    private static final Logger LOGGER = LoggerFactory.getLogger("NamelessForge");
    /**
     * loaded is true only between a completed plugin load and the next reload, failure or stop.
     * snapshotTicks counts ticks since the last snapshot refresh.
     */
    private MinecraftServer server; private NamelessPlugin plugin; private ForgeScheduler scheduler; private ForgeAudienceProvider audiences; private ForgeCommands commands; private boolean loaded; private int snapshotTicks;

    public NamelessForgeMod(final FMLJavaModLoadingContext context) {
        if (FMLEnvironment.dist != Dist.DEDICATED_SERVER) return;
        // Listeners are registered only on a dedicated server; other distributions load nothing.
        RegisterCommandsEvent.BUS.addListener(this::registerCommands);
        ServerStartedEvent.BUS.addListener(this::started);
        ServerStoppingEvent.BUS.addListener(this::stopping);
        PlayerEvent.PlayerLoggedInEvent.BUS.addListener(this::joined);
        PlayerEvent.PlayerLoggedOutEvent.BUS.addListener(this::left);
        TickEvent.ServerTickEvent.Post.BUS.addListener(this::tick);
    }

    private void started(final ServerStartedEvent event) {
        this.server = event.getServer();
        // Background task failures are logged by exception class name only, and the message points
        // to the command that shows details.
        this.scheduler = new ForgeScheduler(this.server, failure -> LOGGER.warn("Nameless background task failed ({}); use /nlpl last_error for API diagnostics", failure.getClass().getSimpleName()));
        try {
            this.plugin = new NamelessPlugin(FMLPaths.CONFIGDIR.get().resolve("namelessforge"), this.scheduler, config -> new ForgeLogger(config, LOGGER), FMLPaths.GAMEDIR.get().resolve("logs/latest.log"), "forge", MinecraftCompatibility.minecraftVersion());
            // Metrics is removed before load, so it never takes part in the load cycle.
            this.plugin.unregisterReloadable(Metrics.class);
            this.audiences = new ForgeAudienceProvider(this.server, this.plugin); this.plugin.setAudienceProvider(this.audiences);
            // The data sender is registered before load so it is loaded with the rest. loaded is
            // set only after load returns without throwing.
            this.plugin.registerReloadable(new ForgeDataSender(this.plugin, this.server)); this.plugin.load(); this.loaded = true;
            this.audiences.refreshPlayers();
            // registerCommands adds these commands only once this field exists, so on first start
            // they go straight onto the running dispatcher here.
            this.commands = new ForgeCommands(this.plugin, this.audiences, this::reload); this.commands.register(this.server.getCommands().getDispatcher());
            LOGGER.info("Nameless Forge 0.2.0 initialized; website configured={}, permissions={}", this.configured(), this.plugin.permissions() != null ? "LuckPerms" : "vanilla operator fallback");
        } catch (RuntimeException | LinkageError error) {
            // Cleanup clears loaded first so handlers stop acting. An exception from unload is
            // swallowed so that the audiences and scheduler still get closed.
            this.loaded = false; if (this.scheduler != null) this.scheduler.nextGeneration(); if (this.plugin != null) { this.plugin.logger().logException(error); try { this.plugin.unload(); } catch (final RuntimeException ignored) {} } if (this.audiences != null) this.audiences.close(); if (this.scheduler != null) this.scheduler.close();
            LOGGER.error("Nameless Forge initialization failed ({}). Check config/namelessforge and installed dependencies.", error.getClass().getSimpleName());
        }
    }

    /**
     * Returns true only when both the API url and key are non-blank. Missing nodes default to an
     * empty string and count as not configured, and any runtime exception while reading the config
     * also yields false.
     */
    private boolean configured() {
        if (this.plugin == null) return false;
        try {
            final var main = this.plugin.config().main();
            final String url = main.node("api", "url").getString("");
            final String key = main.node("api", "key").getString("");
            return !url.isBlank() && !key.isBlank();
        } catch (final RuntimeException ignored) { return false; }
    }

    private void reload() {
        if (this.server == null || this.plugin == null || this.scheduler == null) return;
        // A call from another thread is re-posted to the server thread and returns at once, so any
        // rethrown error surfaces there and not to the caller.
        if (!this.server.isSameThread()) { this.server.execute(this::reload); return; }
        // Handlers stay inactive for the whole unload and load sequence.
        this.loaded = false;
        try {
            this.scheduler.nextGeneration(); this.plugin.unload(); this.plugin.load(); this.audiences.refreshPlayers(); this.loaded = true;
            LOGGER.info("Nameless Forge configuration reloaded; website configured={}", this.configured());
        } catch (final RuntimeException error) {
            // On failure, the plugin is unloaded again with errors ignored and loaded stays false.
            // The error is then rethrown so the invoking code sees it.
            this.plugin.logger().logException(error); this.scheduler.nextGeneration(); try { this.plugin.unload(); } catch (final RuntimeException ignored) {} LOGGER.error("Nameless Forge reload failed ({}). Correct its configuration and reload again.", error.getClass().getSimpleName()); throw error;
        }
    }

    private void registerCommands(final RegisterCommandsEvent event) {
        this.registerStatus(event.getDispatcher());
        // The status command is always registered. The full command set is added only while the
        // plugin is loaded.
        if (this.commands != null && this.loaded) this.commands.register(event.getDispatcher());
    }

    private void registerStatus(final CommandDispatcher<CommandSourceStack> dispatcher) {
        // The command is restricted to sources with permission level 2 or higher.
        final var root = Commands.literal("namelessforge:status")
            .requires(source -> MinecraftCompatibility.hasPermission(source, 2))
            .executes(context -> {
                // The checks run in order. If nothing is loaded, the state is "not initialized".
                // If the plugin is loaded but the url or key is blank, it is "not configured". If
                // a cached API exists, it is "connected".
                final String state = !this.loaded ? "not initialized" : !this.configured() ? "not configured" : this.plugin.apiProvider().apiIfCached() != null ? "connected" : "connecting or unavailable";
                context.getSource().sendSuccess(() -> Component.literal("Nameless Forge: "
                    + state + "; LuckPerms: " + (this.loaded && this.plugin.permissions() != null ? "available" : "unavailable")
                    + ". Configuration: config/namelessforge/main.yaml"), false);
                return 1;
            });
        dispatcher.register(root);
    }

    private void joined(final PlayerEvent.PlayerLoggedInEvent event) {
        // Ignores events from any other server instance. The snapshot is refreshed before the name
        // lookup so the new player can be found, and the join event is posted only when the lookup
        // succeeds.
        if (!this.loaded || event.getEntity().level().getServer() != this.server) return; this.audiences.refreshPlayers(); final var player = this.audiences.playerByUsername(MinecraftCompatibility.playerName((ServerPlayer) event.getEntity())); if (player != null) this.plugin.events().post(new NamelessJoinEvent(player));
    }

    private void left(final PlayerEvent.PlayerLoggedOutEvent event) {
        // The quit event is posted before the player is removed, so the lookup can still find
        // them. The follow-up refresh is deferred through execute and checks loaded again, because
        // a stop may come in between.
        if (!this.loaded || event.getEntity().level().getServer() != this.server) return; final var player = this.audiences.playerByUsername(MinecraftCompatibility.playerName((ServerPlayer) event.getEntity())); if (player != null) this.plugin.events().post(new NamelessPlayerQuitEvent(player.uuid())); this.audiences.removePlayer(event.getEntity().getUUID()); this.server.execute(() -> { if (this.loaded) this.audiences.refreshPlayers(); });
    }

    /**
     * At the standard rate of 20 ticks per second, the snapshot is refreshed roughly once a
     * second. The counter is reset after each refresh and keeps its value across reloads.
     */
    private void tick(final TickEvent.ServerTickEvent.Post event) { if (!this.loaded) return; ++this.snapshotTicks; if (this.snapshotTicks >= 20) { this.snapshotTicks = 0; this.audiences.refreshPlayers(); } }

    private void stopping(final ServerStoppingEvent event) {
        if (this.server != event.getServer()) return;
        this.loaded = false; if (this.scheduler != null) this.scheduler.nextGeneration();
        // The finally block closes and clears every field even if unload throws, so a later server
        // start rebuilds everything from scratch.
        try { if (this.plugin != null) this.plugin.unload(); } catch (final RuntimeException error) { LOGGER.warn("Nameless shutdown cleanup: {}", error.getClass().getSimpleName()); } finally { if (this.audiences != null) this.audiences.close(); if (this.scheduler != null) this.scheduler.close(); this.commands = null; this.audiences = null; this.plugin = null; this.scheduler = null; this.server = null; }
    }
}
