// Stand-in for the plugin core.
package com.namelessmc.plugin.common;

import java.io.IOException;
import java.net.URL;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Function;
import org.spongepowered.configurate.ConfigurateException;
import org.spongepowered.configurate.ConfigurationNode;
import org.spongepowered.configurate.yaml.YamlConfigurationLoader;

public class NamelessPlugin {
    final AbstractScheduler scheduler; private final ConfigurationHandler config; private final AbstractLogger logger; private final List<Reloadable> reloadables = new ArrayList<>(); private AbstractAudienceProvider audiences; private volatile URL api; private volatile RuntimeException lastError;
    /**
     * The log file and platform details are ignored here, though the core uses them.
     */
    public NamelessPlugin(final Path dataDirectory, final AbstractScheduler scheduler, final Function<ConfigurationHandler, AbstractLogger> logger, final Path logFile, final String platform, final String platformVersion) {
        this.scheduler = scheduler; this.config = new ConfigurationHandler(dataDirectory); this.logger = logger.apply(this.config);
        this.reloadables.add(this.config); this.reloadables.add(new Metrics());
    }
    public void registerReloadable(final Reloadable reloadable) { this.reloadables.add(reloadable); }
    public void unregisterReloadable(final Class<?> type) { this.reloadables.removeIf(type::isInstance); }
    public void load() {
        this.reloadables.forEach(Reloadable::load);
        final String url = this.config.main().node("api", "url").getString("");
        if (!url.isBlank()) this.scheduler.runAsync(() -> { try { final URL api = new URL(url); api.openStream().close(); this.api = api; } catch (final IOException error) { throw this.lastError = new IllegalStateException(error); } });
    }
    public void unload() { this.api = null; this.reloadables.forEach(Reloadable::unload); }
    public void setAudienceProvider(final AbstractAudienceProvider audiences) { this.audiences = audiences; }
    public AbstractAudienceProvider audiences() { return this.audiences; }
    public ConfigurationHandler config() { return this.config; }
    public AbstractLogger logger() { return this.logger; }
    public Object permissions() { return null; }
    public NamelessPlugin apiProvider() { return this; }
    public URL apiIfCached() { return this.api; }
    public RuntimeException lastError() { return this.lastError; }
    public NamelessPlugin events() { return this; }
    /**
     * Posting only logs the event here; the core delivers it to registered event listeners.
     */
    public void post(final Object event) { this.logger.info("Event: " + event); }
    public interface Reloadable { default void load() {} default void unload() {} }
    public record NamelessPlayer(UUID uuid, String username) {}
    public abstract static class AbstractAudienceProvider { public abstract List<NamelessPlayer> onlinePlayers(); }
    public abstract static class AbstractScheduler { public abstract void runAsync(Runnable task); public abstract void runSync(Runnable task); }
    public abstract static class AbstractLogger { protected AbstractLogger(final ConfigurationHandler config) {} public abstract void info(String message); public abstract void logException(Throwable error); }
    public static class ConfigurationHandler implements Reloadable {
        private final Path directory; private ConfigurationNode main;
        ConfigurationHandler(final Path directory) { this.directory = directory; }
        @Override
        public void load() { try { this.main = YamlConfigurationLoader.builder().path(this.directory.resolve("main.yaml")).build().load(); } catch (final ConfigurateException error) { throw new IllegalStateException(error); } }
        public ConfigurationNode main() { return this.main; }
    }
}
