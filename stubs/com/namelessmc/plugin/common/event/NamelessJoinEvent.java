// Stand-in for the plugin core.
package com.namelessmc.plugin.common.event;

import com.namelessmc.plugin.common.NamelessPlugin.NamelessPlayer;

public record NamelessJoinEvent(NamelessPlayer player) {}
