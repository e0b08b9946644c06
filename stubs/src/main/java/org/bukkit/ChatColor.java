// Stand-in for the Bukkit API (not the real one): colour codes, translated and stripped.
package org.bukkit;

import java.util.regex.Pattern;

public enum ChatColor {
    /**
     * This stub has only six constants. Bukkit's ChatColor also has the other colours and the
     * formatting codes such as BOLD.
     */
    GRAY('7'), GREEN('a'), RED('c'), YELLOW('e'), WHITE('f'), RESET('r');

    public static final char COLOR_CHAR = '\u00A7';
    private static final String ALL_CODES = "0123456789AaBbCcDdEeFfKkLlMmNnOoRrXx";
    private static final Pattern STRIP_PATTERN = Pattern.compile("(?i)" + COLOR_CHAR + "[0-9A-FK-ORX]");

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    public net.md_5.bungee.api.ChatColor asBungee() {
        return net.md_5.bungee.api.ChatColor.getByChar(code);
    }

    @Override
    public String toString() {
        return new String(new char[]{COLOR_CHAR, code});
    }

    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
        char[] chars = textToTranslate.toCharArray();
        for (int i = 0; i < chars.length - 1; i++) {
            if (chars[i] == altColorChar && ALL_CODES.indexOf(chars[i + 1]) > -1) {
                chars[i] = COLOR_CHAR;
                chars[i + 1] = Character.toLowerCase(chars[i + 1]);
            }
        }
        return new String(chars);
    }

    public static String stripColor(String input) {
        return input == null ? null : STRIP_PATTERN.matcher(input).replaceAll("");
    }
}
