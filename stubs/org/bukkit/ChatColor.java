// Stand-in of the Bukkit server API, the host (see README).
package org.bukkit;

public enum ChatColor {
    GRAY('7'), DARK_GRAY('8'), RED('c'), BOLD('l');

    private final char code;

    ChatColor(char code) { this.code = code; }

    @Override
    public String toString() { return "\u00A7" + code; }

    /** Turns altColorChar followed by a colour or format code into the § code. */
    public static String translateAlternateColorCodes(char altColorChar, String text) {
        // Keeps the code's case, whereas Bukkit lowercases it.
        return text.replaceAll(java.util.regex.Pattern.quote(String.valueOf(altColorChar)) + "(?=[0-9A-FK-ORa-fk-or])", "\u00A7");
    }
}
