/*
 * Contract for subcommand handlers, which receive the sender and the full argument array.
 */
package wp.jaina.commands.config;

import org.bukkit.command.CommandSender;

public interface SubCommand {
    void execute(CommandSender sender, String[] args);
}
