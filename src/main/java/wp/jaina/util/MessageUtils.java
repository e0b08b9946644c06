package wp.jaina.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.ChatColor;
import org.jetbrains.annotations.NotNull;

/**
 * Turns '&' codes and #RRGGBB hex colours in config text into section-sign colour codes.
 */
public class MessageUtils {

    // Regex pattern to match hex color codes in the format #RRGGBB
    static final Pattern HEX_PATTERN = Pattern.compile("#[a-fA-F0-9]{6}");

    /**
     * Converts a message with Minecraft color codes (including hex colors) to a colored message.
     *
     * This method processes a message string, translates standard Minecraft color codes, and handles
     * hex color codes in the format #RRGGBB, converting them to the Minecraft color code format.
     *
     * @param message The input message that may contain color codes and/or hex color codes.
     * @return The colored message with translated color codes.
     */
    public static @NotNull String getColoredMessage(String message) {
        // Translate standard Minecraft color codes (like &a, &c) to their corresponding color.
        String coloredMessage = ChatColor.translateAlternateColorCodes('&', message);

        // Hex codes are searched after the '&' translation; that step leaves '#' sequences
        // untouched, so they are still found here.
        Matcher matcher = HEX_PATTERN.matcher(coloredMessage);
        // StringBuilder works with the appendReplacement overload available since Java 9.
        StringBuilder sb = new StringBuilder();

        // Process matches for hex color codes
        while (matcher.find()) {
            String hexColor = matcher.group();
            String chatColor = convertHexToChatColor(hexColor);
            // The replacement holds only section signs, hex digits and 'x', with no '$' or
            // backslash, so appendReplacement takes it literally.
            matcher.appendReplacement(sb, chatColor);
        }
        // Text after the last hex match is copied unchanged.
        matcher.appendTail(sb);

        // A message with no hex codes comes back as just the '&'-translated text.
        return sb.toString();
    }

    /**
     * Converts a hex color code in the format #RRGGBB to Minecraft's ChatColor format.
     *
     * This method converts a hex color code (e.g., #FF5733) to the Minecraft color code format.
     * The converted color code starts with `§x`, followed by each hexadecimal digit of the
     * color prefixed with the `§` symbol.
     *
     * @param hexColor The hex color code in the format #RRGGBB (e.g., #FF5733).
     * @return The color code in Minecraft format, like `§x§F§F§5§7§3§3`.
     */
    private static String convertHexToChatColor(String hexColor) {
        // The output is the "§x" marker followed by six "§digit" pairs, 14 characters for a
        // 7-character input.
        StringBuilder chatColor = new StringBuilder();
        // The 'x' marker must come first; the six digit pairs after it make up the colour.
        chatColor.append('§').append('x');

        // Prefix each hexadecimal digit with the section sign.
        for (int i = 1; i < hexColor.length(); i++) {
            // The loop starts at 1 to skip the '#'; for example #FF5733 gives §x§F§F§5§7§3§3.
            chatColor.append('§').append(hexColor.charAt(i));
        }

        // Digits keep their case as written in the input.
        return chatColor.toString();
    }
}
