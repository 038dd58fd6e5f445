// Stand-in for the plugin core.
package com.namelessmc.plugin.common;

public class Metrics implements NamelessPlugin.Reloadable {}
