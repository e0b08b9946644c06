// Stand-in for the Minecraft server, the plug-in's host (not the real one): it loads plug-ins, ticks
// its scheduler and its one world, fires join and quit events, dispatches commands, and records and
// prints what the console gets.
package org.bukkit;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

public class Server implements PluginManager, BukkitScheduler {
    /** Every line printed to the console, colour codes stripped. */
    public final List<String> output = new CopyOnWriteArrayList<>();
    private final File pluginsFolder;
    private final World world = new World("world");
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final List<Player> online = new CopyOnWriteArrayList<>();
    private final List<Plugin> plugins = new CopyOnWriteArrayList<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final List<Registration> handlers = new CopyOnWriteArrayList<>();
    private final List<Task> tasks = new CopyOnWriteArrayList<>();
    private final Logger logger = createLogger("");
    private long currentTick;

    private final ConsoleCommandSender console = new ConsoleCommandSender() {
        @Override
        public void sendMessage(String message) {
            print(message);
        }

        @Override
        public boolean hasPermission(String name) {
            return true;
        }

        @Override
        public boolean isOp() {
            return true;
        }

        @Override
        public String getName() {
            return "CONSOLE";
        }
    };

    private record Registration(Plugin plugin, Listener listener, Method method, EventPriority priority) {
    }

    private record Task(Plugin plugin, Runnable runnable, long due, long period, boolean async) implements BukkitTask {
    }

    /** A server whose plug-ins live in folder/plugins; it becomes the one Bukkit answers for. */
    public Server(File folder) {
        this.pluginsFolder = new File(folder, "plugins");
        Bukkit.setServer(this);
    }

    public void print(String line) {
        String plain = ChatColor.stripColor(line);
        output.add(plain);
        System.out.println(plain);
    }

    public Logger createLogger(String prefix) {
        Logger created = Logger.getAnonymousLogger();
        created.setUseParentHandlers(false);
        created.addHandler(new java.util.logging.Handler() {
            @Override
            public void publish(LogRecord record) {
                print(record.getLevel() + ": " + prefix + record.getMessage()
                        + (record.getThrown() == null ? "" : " " + record.getThrown()));
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        return created;
    }

    public String getName() {
        return "StandIn";
    }

    public String getVersion() {
        return "stand-in (MC: 1.20.4)";
    }

    public String getBukkitVersion() {
        return "1.20.4-R0.1-SNAPSHOT";
    }

    /**
     * Online mode here and the player limit below are fixed values, unlike a real server, which
     * reads both from its settings.
     */
    public boolean getOnlineMode() {
        return false;
    }

    public int getMaxPlayers() {
        return 20;
    }

    public File getPluginsFolder() {
        return pluginsFolder;
    }

    public Logger getLogger() {
        return logger;
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    public PluginManager getPluginManager() {
        return this;
    }

    public BukkitScheduler getScheduler() {
        return this;
    }

    public World getWorld(String name) {
        return world.getName().equals(name) ? world : null;
    }

    /**
     * The live list of online players is handed out, unlike Bukkit, which returns an unmodifiable
     * view.
     */
    public Collection<? extends Player> getOnlinePlayers() {
        return online;
    }

    public Player getPlayerExact(String name) {
        return online.stream().filter(p -> p.getName().equals(name)).findFirst().orElse(null);
    }

    /** Everyone who has joined in this server's run. */
    public OfflinePlayer[] getOfflinePlayers() {
        return players.values().stream().filter(Player::hasEverJoined).toArray(OfflinePlayer[]::new);
    }

    /** The player of that name, known to the server from now on, online or not. */
    public Player player(String name) {
        return players.computeIfAbsent(name, n -> new Player(this, n));
    }

    /* | ======== Plug-ins and events ======== | */

    /** Registers a companion plug-in (a permission plug-in, PlaceholderAPI) as a plain enabled plug-in. */
    public Plugin addCompanion(String name) {
        PluginDescriptionFile description = new PluginDescriptionFile(name, "1.0", name);
        Plugin plugin = new Plugin() {
            @Override
            public String getName() {
                return name;
            }

            @Override
            public PluginDescriptionFile getDescription() {
                return description;
            }

            @Override
            public Logger getLogger() {
                return logger;
            }

            @Override
            public boolean isEnabled() {
                return true;
            }

            @Override
            public void onEnable() {
            }

            @Override
            public void onDisable() {
            }
        };
        plugins.add(plugin);
        return plugin;
    }

    /** Reads plugin.yml through the loader, creates its main class, registers its commands and enables it. */
    public JavaPlugin loadPlugin(ClassLoader loader) throws ReflectiveOperationException {
        PluginDescriptionFile description = new PluginDescriptionFile(loader.getResourceAsStream("plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).getDeclaredConstructor().newInstance();
        description.getCommands().forEach((name, settings) -> {
            PluginCommand command = new PluginCommand(plugin);
            commands.put(name.toLowerCase(), command);
            if (settings != null && settings.get("aliases") instanceof List<?> aliases) {
                aliases.forEach(alias -> commands.put(alias.toString().toLowerCase(), command));
            }
        });
        plugins.add(plugin);
        plugin.setEnabled(true);
        return plugin;
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    public String getPermissionDefault(String node) {
        return plugins.stream().map(p -> p.getDescription().getPermissionDefault(node)).filter(Objects::nonNull)
                .findFirst().orElse(null);
    }

    @Override
    public Plugin getPlugin(String name) {
        return plugins.stream().filter(p -> p.getName().equals(name)).findFirst().orElse(null);
    }

    @Override
    public boolean isPluginEnabled(String name) {
        Plugin plugin = getPlugin(name);
        return plugin != null && plugin.isEnabled();
    }

    /** Calls onDisable, marks the plug-in disabled, and drops its listeners and tasks. */
    @Override
    public void disablePlugin(Plugin plugin) {
        // A plug-in that is not a JavaPlugin, such as one from addCompanion, stays enabled, unlike
        // Bukkit, which disables any plug-in passed here.
        if (plugin instanceof JavaPlugin javaPlugin && javaPlugin.isEnabled()) {
            javaPlugin.setEnabled(false);
            handlers.removeIf(h -> h.plugin() == plugin);
            tasks.removeIf(t -> t.plugin() == plugin);
        }
    }

    public void disablePlugins() {
        plugins.forEach(this::disablePlugin);
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        // Only public methods are scanned, any one-parameter method with the annotation counts,
        // and ignoreCancelled is never read, unlike Bukkit, which also registers non-public
        // handlers declared by the listener's class and honours ignoreCancelled.
        for (Method method : listener.getClass().getMethods()) {
            EventHandler annotation = method.getAnnotation(EventHandler.class);
            if (annotation != null && method.getParameterCount() == 1) {
                method.setAccessible(true);
                handlers.add(new Registration(plugin, listener, method, annotation.priority()));
            }
        }
    }

    /** Calls every handler of the event's type, in priority order; a handler that throws is logged. */
    public <T> T callEvent(T event) {
        handlers.stream().filter(h -> h.method().getParameterTypes()[0].isInstance(event))
                .sorted(Comparator.comparing(Registration::priority)).forEach(h -> {
                    try {
                        h.method().invoke(h.listener(), event);
                    } catch (ReflectiveOperationException e) {
                        logger.log(Level.SEVERE, "Could not pass event " + event.getClass().getSimpleName()
                                + " to " + h.plugin().getName(), e.getCause());
                    }
                });
        return event;
    }

    /* | ======== Players and commands ======== | */

    public Player join(String name) {
        Player player = player(name);
        player.countJoin();
        online.add(player);
        broadcast(callEvent(new PlayerJoinEvent(player, ChatColor.YELLOW + name + " joined the game")).getJoinMessage());
        return player;
    }

    public void quit(String name) {
        Player player = player(name);
        PlayerQuitEvent event = callEvent(new PlayerQuitEvent(player, ChatColor.YELLOW + name + " left the game"));
        online.remove(player);
        broadcast(event.getQuitMessage());
    }

    /** Printed once, and recorded on every online player; a null or empty message is not sent. */
    public void broadcast(String message) {
        if (message != null && !message.isEmpty()) {
            print(message);
            online.forEach(p -> p.received.add(message));
        }
    }

    /** Runs a plug-in command or alias, or one of the server's own: op, perm, time set, say. */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split("\\s+");
        String label = words[0].toLowerCase();
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        PluginCommand command = commands.get(label);
        if (command != null) {
            return command.execute(sender, label, args);
        }
        // Only these four built-in commands exist here, so others a server has, such as help,
        // answer as unknown.
        if (!List.of("op", "perm", "time", "say").contains(label)) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        if (!sender.isOp()) {
            sender.sendMessage(ChatColor.RED + "You do not have permission to use this command.");
            return false;
        }
        try {
            sender.sendMessage(switch (label) {
                case "op" -> {
                    player(args[0]).setOp(true);
                    yield "Made " + args[0] + " a server operator";
                }
                case "perm" -> {
                    player(args[0]).setPermission(args[1], true);
                    yield "Granted " + args[1] + " to " + args[0];
                }
                case "time" -> {
                    world.setTime(Long.parseLong(args[1]));
                    yield "Set the time to " + world.getTime();
                }
                default -> {
                    broadcast("[" + sender.getName() + "] " + String.join(" ", args));
                    yield "";
                }
            });
            return true;
        } catch (RuntimeException e) {
            sender.sendMessage("Usage: op <player> | perm <player> <node> | time set <ticks> | say <text>");
            return false;
        }
    }

    /* | ======== Scheduler ======== | */

    @Override
    public BukkitTask runTask(Plugin plugin, Runnable task) {
        return schedule(new Task(plugin, task, currentTick + 1, 0, false));
    }

    @Override
    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
        return schedule(new Task(plugin, task, currentTick + Math.max(1, delay), 0, false));
    }

    @Override
    public BukkitTask runTaskTimerAsynchronously(Plugin plugin, Runnable task, long delay, long period) {
        // A period of zero or less makes the task run once here, while Bukkit treats a period of
        // zero as one tick and only a negative period as no repeat.
        return schedule(new Task(plugin, task, currentTick + Math.max(1, delay), period, true));
    }

    private BukkitTask schedule(Task task) {
        tasks.add(task);
        return task;
    }

    /** Advances the world's time and runs the tasks now due: sync ones here, async ones on a thread of their own. */
    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            currentTick++;
            world.setTime(world.getTime() + 1);
            for (Task task : tasks) {
                if (task.due() <= currentTick && tasks.remove(task)) {
                    if (task.period() > 0) {
                        tasks.add(new Task(task.plugin(), task.runnable(), task.due() + task.period(), task.period(), task.async()));
                    }
                    run(task);
                }
            }
        }
    }

    private void run(Task task) {
        if (task.async()) {
            // Each run of an async task gets a new daemon thread rather than a worker from a pool
            // as in Bukkit, and tick does not wait for it.
            Thread thread = new Thread(task.runnable(), task.plugin().getName() + " async task");
            thread.setDaemon(true);
            thread.start();
            return;
        }
        try {
            task.runnable().run();
        } catch (RuntimeException e) {
            logger.log(Level.SEVERE, "A task of " + task.plugin().getName() + " failed", e);
        }
    }
}
