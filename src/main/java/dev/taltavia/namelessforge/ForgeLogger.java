/*
 * Adapts the plugin core's logger to an SLF4J logger: info messages pass straight through, and
 * exceptions go to error level under a fixed "Nameless error" message with the stack trace
 * attached.
 */
package dev.taltavia.namelessforge;

import com.namelessmc.plugin.common.NamelessPlugin.AbstractLogger;
import com.namelessmc.plugin.common.NamelessPlugin.ConfigurationHandler;

import org.slf4j.Logger;

final class ForgeLogger extends AbstractLogger {
    private final Logger logger;

    ForgeLogger(final ConfigurationHandler config, final Logger logger) { super(config); this.logger = logger; }

    @Override
    public void info(final String message) { this.logger.info(message); }

    @Override
    public void logException(final Throwable error) { this.logger.error("Nameless error", error); }
}
