// Stand-in for Minecraft.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

public class MinecraftServer {
    private final Commands commands = new Commands(new CommandDispatcher<>()); private final PlayerList players = new PlayerList(new ArrayList<>()); private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>(); private final Thread thread = Thread.currentThread();
    /**
     * Fixed at 20 here; Minecraft reports the configured maximum.
     */
    public int getMaxPlayers() { return 20; }
    /**
     * Fixed text here; Minecraft returns the configured message of the day.
     */
    public String getMotd() { return "A Minecraft Server"; }
    public Commands getCommands() { return this.commands; }
    public PlayerList getPlayerList() { return this.players; }
    public boolean isSameThread() { return Thread.currentThread() == this.thread; }
    public void execute(final Runnable task) { this.tasks.add(task); }
    public record PlayerList(List<ServerPlayer> getPlayers) {}
    /**
     * Unlike Minecraft's entry point, this main runs a console script. Before each line it runs 20
     * ticks of queued tasks, then handles join, leave, stop or a command.
     */
    public static void main(final String[] args) throws Exception {
        for (final String mod : args) Class.forName(mod).getConstructor(FMLJavaModLoadingContext.class).newInstance(new FMLJavaModLoadingContext());
        final MinecraftServer server = new MinecraftServer(); final List<ServerPlayer> players = server.players.getPlayers();
        RegisterCommandsEvent.BUS.post(new RegisterCommandsEvent(server.commands.getDispatcher()));
        ServerStartedEvent.BUS.post(new ServerStartedEvent(server));
        final BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = console.readLine()) != null;) {
            for (int tick = 0; tick < 20; ++tick) { Thread.sleep(50); for (Runnable task; (task = server.tasks.poll()) != null;) task.run(); TickEvent.ServerTickEvent.Post.BUS.post(new TickEvent.ServerTickEvent.Post()); }
            final ServerPlayer player = new ServerPlayer(line.substring(line.indexOf(' ') + 1), server);
            if (line.equals("stop")) break;
            if (line.startsWith("join ")) { players.add(player); PlayerEvent.PlayerLoggedInEvent.BUS.post(new PlayerEvent.PlayerLoggedInEvent(player)); }
            else if (line.startsWith("leave ") && players.contains(player)) { PlayerEvent.PlayerLoggedOutEvent.BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player)); players.remove(player); }
            else try { server.commands.getDispatcher().execute(line, new CommandSourceStack(4, reply -> System.out.println(reply.getString()))); } catch (final RuntimeException error) { System.out.println(error.getMessage()); }
        }
        ServerStoppingEvent.BUS.post(new ServerStoppingEvent(server));
    }
}
