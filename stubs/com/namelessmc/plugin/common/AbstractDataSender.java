// Stand-in for the plugin core.
package com.namelessmc.plugin.common;

import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public abstract class AbstractDataSender implements NamelessPlugin.Reloadable {
    private final NamelessPlugin plugin; private final List<Consumer<JsonObject>> providers = new ArrayList<>();
    protected AbstractDataSender(final NamelessPlugin plugin) { this.plugin = plugin; }
    public NamelessPlugin getPlugin() { return this.plugin; }
    protected void registerGlobalInfoProvider(final Consumer<JsonObject> provider) { this.providers.add(provider); }
    protected abstract void registerCustomProviders();
    @Override
    public void load() {
        this.providers.clear(); this.registerCustomProviders();
        // Logs the collected provider data once per load instead of sending it to the website.
        this.plugin.scheduler.runSync(() -> { final JsonObject data = new JsonObject(); this.providers.forEach(provider -> provider.accept(data)); this.plugin.logger().info("Server data: " + data); });
    }
}
