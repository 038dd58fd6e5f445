/*
 * Runs plugin tasks either on one background thread or in the server thread's task queue. Each
 * task is wrapped so that it is skipped if nextGeneration ran after it was scheduled, and its
 * runtime exceptions or linkage errors go to the failure callback.
 */
package dev.taltavia.namelessforge;

import com.namelessmc.plugin.common.NamelessPlugin.AbstractScheduler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

import net.minecraft.server.MinecraftServer;

final class ForgeScheduler extends AbstractScheduler {
    private final MinecraftServer server; private final Consumer<Throwable> failure; private final ExecutorService executor = Executors.newSingleThreadExecutor(); private volatile int generation;

    ForgeScheduler(final MinecraftServer server, final Consumer<Throwable> failure) { this.server = server; this.failure = failure; }

    @Override
    public void runAsync(final Runnable task) { this.executor.execute(this.guarded(task)); }

    @Override
    public void runSync(final Runnable task) { this.server.execute(this.guarded(task)); }

    private Runnable guarded(final Runnable task) {
        // Read at scheduling time: a task queued at generation 3 does nothing if the counter has
        // reached 4 by the time it runs.
        final int scheduled = this.generation;
        return () -> { if (scheduled != this.generation) return; try { task.run(); } catch (final RuntimeException | LinkageError error) { this.failure.accept(error); } };
    }

    void nextGeneration() { ++this.generation; }

    void close() { this.executor.shutdown(); }
}
