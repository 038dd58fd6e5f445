// Stand-in for the plugin core.
package com.namelessmc.plugin.common.event;

import java.util.UUID;

public record NamelessPlayerQuitEvent(UUID uuid) {}
