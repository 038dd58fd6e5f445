/*
 * Runs the stub server on scripted console input against several main.yaml files. Each run's
 * captured output is checked for the expected status, command, event and error messages.
 */
package dev.taltavia.namelessforge;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.server.MinecraftServer;

import org.junit.Test;

public class NamelessForgeModTest {
    private static void run(final String yaml, final String console, final String... expected) throws Exception {
        Files.writeString(Files.createDirectories(Path.of("config/namelessforge")).resolve("main.yaml"), yaml);
        final PrintStream out = System.out, err = System.err; final ByteArrayOutputStream buffer = new ByteArrayOutputStream(); final PrintStream print = new PrintStream(buffer, true);
        System.setIn(new ByteArrayInputStream(console.getBytes())); System.setOut(print); System.setErr(print);
        // Output and error streams are restored even if main throws, so JUnit can still print its
        // report.
        try { MinecraftServer.main(new String[0]); } finally { System.setOut(out); System.setErr(err); }
        // The whole captured output is the failure message, so a miss shows everything the server
        // printed.
        for (final String piece : expected) assertTrue(buffer.toString(), buffer.toString().contains(piece));
    }

    @Test
    public void statusCommandsAndPlayersFollowTheWebsite() throws Exception {
        new NamelessForgeMod(null);
        // This is the UUID that the stub ServerPlayer derives from the bytes of the name Alice.
        final String alice = "uuid=64489c85-dc2f-3078-bb85-cd87214b3810";
        run("api: {url: '', key: ''}", "namelessforge:status\n", "Nameless Forge: not configured; LuckPerms: unavailable");
        // A file: URL lets the connection check open a local file instead of reaching a website.
        run("api: {url: 'file:pom.xml', key: k}", "join Alice\nnlpl reload\nnamelessforge:status\nleave Alice\n", "Nameless Forge: connected", "Nameless Forge reloaded", "\"platform\":\"Forge\"", "\"online_players\":1", "NamelessJoinEvent[player=NamelessPlayer[" + alice + ", username=Alice]]", "NamelessPlayerQuitEvent[" + alice);
        // Opening a missing file fails with FileNotFoundException, which is expected wrapped in an
        // IllegalStateException.
        run("api: {url: 'file:missing', key: k}", "namelessforge:status\nnlpl last_error\n", "connecting or unavailable", "failed (IllegalStateException)", "FileNotFoundException");
        // Malformed YAML makes config loading fail, after which nlpl is expected to be an unknown
        // command.
        run("api: [", "namelessforge:status\nnlpl reload\n", "initialization failed", "not initialized", "Unknown command: nlpl reload");
    }
}
