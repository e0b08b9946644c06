// Stand-in for the Bukkit API (not the real one): the sounds the plug-in and its config name, and a few more.
package org.bukkit;

public enum Sound {
    BLOCK_NOTE_BLOCK_PLING, BLOCK_NOTE_BLOCK_BELL, BLOCK_NOTE_BLOCK_BASS, ENTITY_PLAYER_LEVELUP,
    ENTITY_EXPERIENCE_ORB_PICKUP, ENTITY_VILLAGER_YES, ENTITY_ENDERMAN_TELEPORT, UI_BUTTON_CLICK
}
