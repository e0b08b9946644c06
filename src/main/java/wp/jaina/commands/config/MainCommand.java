/*
 * Dispatches /welcomerplus subcommands. The constructor fills a map from name to handler, and
 * onCommand looks up the first argument case-insensitively, checks that entry's permission and
 * runs the handler with the full argument array. With no arguments it shows help, and an unknown
 * name gets the configured not-found message.
 */
package wp.jaina.commands.config;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.jetbrains.annotations.NotNull;

import wp.jaina.Main;
import wp.jaina.commands.AboutCommand;
import wp.jaina.commands.ReloadCommand;
import wp.jaina.util.MessageUtils;

public class MainCommand implements CommandExecutor {

    private final Main plugin;
    /**
     * Keys are lowercased both on insert and on lookup, and registering the same name twice
     * replaces the earlier entry.
     */
    private final Map<String, SubCommandWrapper> subCommands = new HashMap<>();

    public MainCommand(Main plugin) {
        this.plugin = plugin;
        registerSubCommands();
    }

    private void registerSubCommands() {
        // A null permission lets any sender run help.
        registerSubCommand("help", (sender, args) -> sendHelp(sender), null);
        registerSubCommand("about", new AboutCommand(plugin), "welcomerplus.commands.about");
        registerSubCommand("reload", new ReloadCommand(plugin), "welcomerplus.admin.reload");
    }

    private void registerSubCommand(@NotNull String name, SubCommand command, String permission) {
        subCommands.put(name.toLowerCase(), new SubCommandWrapper(command, permission));
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String alias, String @NotNull [] args) {
        if (args.length == 0) {
            sendHelp(sender);
            return true;
        }

        SubCommandWrapper subCommandWrapper = subCommands.get(args[0].toLowerCase());
        if (subCommandWrapper != null) {
            // Operators pass even without the node. Anyone else lacking it gets the configured
            // prefix followed by the no-permission message.
            if (subCommandWrapper.permission() != null && !sender.hasPermission(subCommandWrapper.permission()) && !sender.isOp()) {
                sender.sendMessage(MessageUtils.getColoredMessage(plugin.getMainConfigManager().getPrefix() + plugin.getMainConfigManager().getNoPerms()));
            } else {
                // args still holds the subcommand name at index 0.
                subCommandWrapper.command().execute(sender, args);
            }
        } else {
            sender.sendMessage(MessageUtils.getColoredMessage(plugin.getMainConfigManager().getPrefix() + plugin.getMainConfigManager().getArgsNotFound()));
        }

        // Always returns true, so Bukkit never prints the plugin.yml usage text, even for unknown
        // subcommands.
        return true;
    }

    private void sendHelp(@NotNull CommandSender sender) {
        sender.sendMessage(MessageUtils.getColoredMessage("&r "));
        sender.sendMessage(MessageUtils.getColoredMessage("&7&l   -=[ &8[ &aWelcome&ar&9Plus&8 &8] &7&l]=-"));
        sender.sendMessage(MessageUtils.getColoredMessage("&r "));
        sender.sendMessage(MessageUtils.getColoredMessage("&7 - &6/wp help &8Shows this message."));
        sender.sendMessage(MessageUtils.getColoredMessage("&7 - &6/wp about &8Shows info of the plugin."));
        sender.sendMessage(MessageUtils.getColoredMessage("&7 - &6/wp reload &8Reloads the config."));
        sender.sendMessage(MessageUtils.getColoredMessage("&r "));
        sender.sendMessage(MessageUtils.getColoredMessage("&7&l   -=[ &8[ &aWelcome&ar&9Plus&8 &8] &7&l]=-"));
        sender.sendMessage(MessageUtils.getColoredMessage("&r "));
    }
}
