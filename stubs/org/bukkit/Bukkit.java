// Stand-in for a Bukkit server and its plugin manager.
package org.bukkit;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Bukkit {

    private static Bukkit server;

    private final Map<String, Player> players = new HashMap<>();

    private final Map<String, Object> description;

    private final JavaPlugin plugin;

    private Listener listener;

    public Bukkit(File folder) throws Exception {
        server = this;
        player("CONSOLE").op = true;
        description = new Yaml().load(Bukkit.class.getResourceAsStream("/plugin.yml"));
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).newInstance();
        plugin.configFile = new File(folder, description.get("name") + "/config.yml");
        plugin.onEnable();
    }

    public static Bukkit getServer() {
        return server;
    }

    public Bukkit getPluginManager() {
        return this;
    }

    /**
     * Keeps only the last listener and ignores the plugin, whereas Bukkit's PluginManager
     * registers every listener.
     */
    public void registerEvents(Listener listener, Plugin plugin) {
        this.listener = listener;
    }

    public Plugin getPlugin(String name) {
        return name.equals(description.get("name")) ? plugin : null;
    }

    public Player player(String name) {
        return players.computeIfAbsent(name, Player::new);
    }

    public PlayerChatEvent chat(String name, String line) throws Exception {
        Player player = player(name);
        if (line.startsWith("/")) {
            String[] words = line.substring(1).split(" ");
            // Any slash line goes to the plugin and the boolean result is dropped; Bukkit only
            // routes commands declared in plugin.yml and shows usage on false.
            plugin.onCommand(player, () -> words[0].toLowerCase(), words[0], Arrays.copyOfRange(words, 1, words.length));
            return null;
        }
        PlayerChatEvent event = new PlayerChatEvent(player, line);
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class)) {
                method.invoke(listener, event);
            }
        }
        if (!event.isCancelled()) {
            System.out.println("<" + player.getName() + "> " + event.getMessage());
        }
        return event;
    }

    public static void main(String[] args) throws Exception {
        Bukkit server = new Bukkit(new File("plugins"));
        for (Scanner in = new Scanner(System.in); in.hasNextLine(); ) {
            String[] parts = in.nextLine().split(": ", 2);
            if (parts.length == 2) {
                server.chat(parts[0], parts[1]);
            } else if (parts[0].startsWith("op ")) {
                server.player(parts[0].substring(3)).op = true;
            } else {
                server.chat("CONSOLE", "/" + parts[0]);
            }
        }
    }
}
