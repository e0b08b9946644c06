// Stand-in for the Bukkit API (not the real one): a player of the stand-in server. Whatever reaches
// the player is recorded in received, and printed as one console line.
package org.bukkit.entity;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Player implements CommandSender, OfflinePlayer {
    public final List<String> received = new CopyOnWriteArrayList<>();
    private final Server server;
    private final String name;
    private final Map<String, Boolean> permissions = new HashMap<>();
    private boolean op;
    private int joins;
    private Location location;

    public Player(Server server, String name) {
        this.server = server;
        this.name = name;
        this.location = new Location(server.getWorld("world"), 0.5, 64, 0.5);
    }

    private void receive(String what) {
        received.add(what);
        server.print("[" + name + "] " + what);
    }

    /** Counts a join; hasPlayedBefore is true from the second join on. */
    public void countJoin() {
        joins++;
    }

    public boolean hasEverJoined() {
        return joins > 0;
    }

    @Override
    public boolean hasPlayedBefore() {
        return joins > 1;
    }

    /** Sets a node to true or false for this player, as a permission plug-in would. */
    public void setPermission(String node, boolean value) {
        permissions.put(node, value);
    }

    /** A node set for the player has its value; else the default declared in a plugin.yml; an undeclared node follows op. */
    @Override
    public boolean hasPermission(String node) {
        if (permissions.containsKey(node)) {
            return permissions.get(node);
        }
        String declared = server.getPermissionDefault(node);
        if (declared == null) {
            return op;
        }
        return switch (declared) {
            case "true" -> true;
            case "false" -> false;
            case "op" -> op;
            default -> !op;
        };
    }

    @Override
    public boolean isOp() {
        return op;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    @Override
    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return name;
    }

    public UUID getUniqueId() {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public InetSocketAddress getAddress() {
        // Every player reports the loopback address on port 25565, whatever their connection.
        return new InetSocketAddress(InetAddress.getLoopbackAddress(), 25565);
    }

    public org.bukkit.World getWorld() {
        return location.getWorld();
    }

    public Location getLocation() {
        return location;
    }

    /**
     * No teleport event is fired and nothing can refuse the move, unlike Bukkit.
     */
    public void teleport(Location location) {
        this.location = location;
    }

    /**
     * Experience, level, health and ping below are fixed values, never tracked or changed by
     * anything the player does.
     */
    public float getExp() {
        return 0;
    }

    public int getExpToLevel() {
        return 7;
    }

    public int getLevel() {
        return 0;
    }

    public int getTotalExperience() {
        return 0;
    }

    public double getHealth() {
        return 20;
    }

    public double getMaxHealth() {
        return 20;
    }

    public double getHealthScale() {
        return 20;
    }

    public int getPing() {
        return 0;
    }

    @Override
    public void sendMessage(String message) {
        receive(message);
    }

    public Spigot spigot() {
        return new Spigot();
    }

    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        receive("title: " + title + " / " + subtitle + " (" + fadeIn + ", " + stay + ", " + fadeOut + ")");
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        receive("sound: " + sound + " volume " + volume + " pitch " + pitch + " at " + location);
    }

    /**
     * Always reports the effect as added, unlike Bukkit, where the result tells whether it was
     * applied.
     */
    public boolean addPotionEffect(PotionEffect effect) {
        receive("effect: " + effect);
        return true;
    }

    public void removePotionEffect(PotionEffectType type) {
        receive("effect removed: " + type);
    }

    public void setGameMode(GameMode mode) {
        receive("game mode: " + mode);
    }

    public boolean performCommand(String command) {
        return server.dispatchCommand(this, command);
    }

    /** Text starting with '/' runs as a command; other text is broadcast as chat. */
    public void chat(String message) {
        // No chat or command-preprocess event is fired, unlike Bukkit, so listeners never see or
        // alter this text.
        if (message.startsWith("/")) {
            performCommand(message.substring(1));
        } else {
            server.broadcast("<" + name + "> " + message);
        }
    }

    public class Spigot {
        public void sendMessage(BaseComponent... components) {
            receive(BaseComponent.toLegacyText(components));
        }
    }
}
