/*
 * Implements the reload subcommand. It has the shared MainConfigManager reread its files, then
 * replies to the sender with the prefix and the reload message.
 */
package wp.jaina.commands;

import org.bukkit.command.CommandSender;

import wp.jaina.Main;
import wp.jaina.commands.config.SubCommand;
import wp.jaina.config.MainConfigManager;
import wp.jaina.util.MessageUtils;

public class ReloadCommand implements SubCommand {

    private final Main plugin;

    public ReloadCommand(Main plugin) {
        this.plugin = plugin;
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        MainConfigManager mainConfigManager = plugin.getMainConfigManager();
        // Reads both files from disk again; the reply then already uses the reloaded messages.
        mainConfigManager.reloadConfig();
        // The sender may be a player or the console. The prefix and message are joined before
        // colour translation, so either may hold & codes.
        sender.sendMessage(MessageUtils.getColoredMessage(mainConfigManager.getPrefix() + mainConfigManager.getReloaded()));
    }

}
