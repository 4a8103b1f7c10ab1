/*
 * Filters player chat on a Bukkit server and provides an admin command for help and config
 * reloads. Each chat message passes three checks in order. First, messages with too many capitals
 * are lowercased. Next, a message containing a word from the "forbidden" list is cancelled. Last,
 * a message repeating the sender's previous message is cancelled. The spam check stores each
 * player's last message in the plugin config under their name, so the chat handler both reads and
 * writes that shared config. The caps thresholds are set in onEnable.
 */
package com.solraro.antiplus;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class anti extends JavaPlugin implements Listener {

    /**
     * Percentage of capital letters a message must exceed before it is lowercased.
     */
    int max;
    /**
     * Minimum message length for the caps check to apply.
     */
    int min;
    static String upper;

    public void onEnable() {

        getServer().getPluginManager().registerEvents(this, this);

        saveDefaultConfig();

        max = 35;
        min = 4;
        upper = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    }

    @EventHandler
    public void onPlayerChat(PlayerChatEvent e) {
        // The non-short-circuit & evaluates all three operands, so the percentage is computed even
        // for bypassing players. For "HELLO world", the length is 11 and 5 letters are capitals,
        // giving about 45.5%, which is over 35, so the message is lowercased.
        if (!e.getPlayer().hasPermission("antiplus.bypass.caps") & e.getMessage().length() >= min & getUppercasePercentage(e.getMessage()) > max) {
            e.setMessage(e.getMessage().toLowerCase());
        }
        // Words are split on single spaces and lowercased before lookup, so only lowercase entries
        // in the forbidden list can match.
        for (String word : e.getMessage().split(" ")) {
            if (!e.getPlayer().hasPermission("antiplus.bypass.swear") && getConfig().getStringList("forbidden").contains(word.toLowerCase())) {
                e.setCancelled(true);
                // Kicking happens only when "swear kick" reads "true", ignoring case. Any other
                // value sends a warning instead.
                if (getConfig().getString("swear kick").equalsIgnoreCase("true")) {
                    // The ampersands are turned into section signs so that colour codes written in
                    // the config render in game.
                    e.getPlayer().kickPlayer(getConfig().getString("swear kick message").replaceAll("&", "§"));
                    return;
                } else {
                    e.getPlayer().sendMessage(getConfig().getString("swear message").replaceAll("&", "§"));
                    return;
                }
            }
        }


        // The last message of each player is kept in the config under the player's name
        if (!e.getPlayer().hasPermission("antiplus.bypass.spam")) {
            // A player's first message is only recorded, never compared. The stored text is the
            // message after any caps lowercasing.
            if (getConfig().getString(e.getPlayer().getName()) == null) {
                getConfig().set(e.getPlayer().getName(), e.getMessage());
            } else if (e.getMessage().equalsIgnoreCase(getConfig().getString(e.getPlayer().getName()))) {
                e.setCancelled(true);
                if (getConfig().getString("spam kick").equalsIgnoreCase("true")) {
                    e.getPlayer().kickPlayer(getConfig().getString("spam kick message").replaceAll("&", "§"));
                    return;
                } else {
                    e.getPlayer().sendMessage(getConfig().getString("spam message").replaceAll("&", "§"));
                    return;
                }
            } else if (!e.getMessage().equalsIgnoreCase(getConfig().getString(e.getPlayer().getName()))) {
                // Only a differing message replaces the stored one, so a blocked repeat keeps the
                // same reference text.
                getConfig().set(e.getPlayer().getName(), e.getMessage());
                return;
            }
        }
    }


    @Override
    public boolean onCommand(CommandSender sender, Command cmd,
                             String commandLabel, String[] args) {
        if (cmd.getName().equalsIgnoreCase("antiplus")) {
            if (!sender.hasPermission("antiplus.use")) {
                sender.sendMessage(ChatColor.RED + "You do not have permission to that command!");
                return true;
            }

            if (args.length == 0) {
                sender.sendMessage("");
                sender.sendMessage(ChatColor.DARK_RED + "[AntiPlus]" + ChatColor.RED + " Something went wrong! for help use /AntiPlus Help");
                sender.sendMessage("");
                return true;
            }
            if (args[0].equalsIgnoreCase("help")) {
                sender.sendMessage("");
                sender.sendMessage(ChatColor.DARK_RED + "[AntiPlus]" + ChatColor.RED + " Version: 1.0");
                sender.sendMessage(ChatColor.DARK_RED + "[AntiPlus]" + ChatColor.RED + " Commands permission: " + ChatColor.GOLD + "antiplus.use");
                sender.sendMessage(ChatColor.DARK_RED + "[AntiPlus]" + ChatColor.RED + " Permission to swear: " + ChatColor.GOLD + "antiplus.bypass.swear");
                sender.sendMessage(ChatColor.DARK_RED + "[AntiPlus]" + ChatColor.RED + " Permission to spam: " + ChatColor.GOLD + "antiplus.bypass.spam");
                sender.sendMessage(ChatColor.DARK_RED + "[AntiPlus]" + ChatColor.RED + " Permission to use caps: " + ChatColor.GOLD + "antiplus.bypass.caps");
                sender.sendMessage(ChatColor.DARK_RED + "[AntiPlus]" + ChatColor.RED + " Commands:");
                sender.sendMessage(ChatColor.RED + "/AntiPlus help -  Display the plugin info");
                sender.sendMessage(ChatColor.RED + "/AntiPlus reload -  Reload the plugin CONFIG");
                sender.sendMessage("");
                return true;
            } else {
                if (args[0].equalsIgnoreCase("reload")) {
                    // Re-reads the config from disk for the plugin registered as "AntiPlus",
                    // dropping in-memory values such as the stored last messages.
                    Bukkit.getServer().getPluginManager().getPlugin("AntiPlus").reloadConfig();
                    sender.sendMessage("");
                    sender.sendMessage(ChatColor.DARK_RED + "[AntiPlus]" + ChatColor.GOLD + " config was successfuly reloaded!");
                    sender.sendMessage("");
                    return true;
                }

            }
            // Reached for any first argument other than help or reload.
            sender.sendMessage(ChatColor.DARK_RED + "[AntiPlus]" + ChatColor.RED + " Something went wrong! for help use /AntiPlus Help");
        }

        // Returning true in every case stops Bukkit from printing the command's usage text.
        return true;
    }


    public static boolean isUppercase(String string) {
        // Callers pass one-character strings, so this is true only for the ASCII letters A to Z.
        return upper.contains(string);
    }

    public static double getUppercasePercentage(String string) {

        double count = 0;

        for (int i = 0; i < string.length(); i++) {

            if (isUppercase(string.substring(i, i + 1))) {

                count++;
            }
        }
        // An empty string gives 0/0, which is NaN. NaN compares false against max, so an empty
        // message is never lowercased.
        return (count / string.length()) * 100;
    }


}
