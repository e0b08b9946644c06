/*
 * Handles the about subcommand by sending the sender four coloured lines with the plugin's name,
 * version and authors, taken from its description. Any arguments are ignored.
 */
package wp.jaina.commands;

import org.bukkit.command.CommandSender;

import wp.jaina.Main;
import wp.jaina.commands.config.SubCommand;
import wp.jaina.util.MessageUtils;

public class AboutCommand implements SubCommand {

    private final Main plugin;

    public AboutCommand(Main plugin) {
        this.plugin = plugin;
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        String pluginName = plugin.getDescription().getName();
        String pluginVersion = plugin.getDescription().getVersion();
        // Authors are joined with ", ", so an empty author list leaves nothing after the label.
        String pluginAuthors = String.join(", ", plugin.getDescription().getAuthors());

        sender.sendMessage(MessageUtils.getColoredMessage("&7===== &aAbout " + pluginName + " &7====="));
        sender.sendMessage(MessageUtils.getColoredMessage("&7Version: &e" + pluginVersion));
        sender.sendMessage(MessageUtils.getColoredMessage("&7Authors: &d" + pluginAuthors));
        sender.sendMessage(MessageUtils.getColoredMessage("&7======================="));
    }

}
