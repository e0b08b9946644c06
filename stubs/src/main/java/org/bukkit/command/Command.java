// Stand-in for the Bukkit API (not the real one).
package org.bukkit.command;

public abstract class Command {
}
