/*
 * Runs the plugin inside the stub server and checks its chat filtering, its command replies and a
 * config reload by reading the messages each stub player has collected. Each test gets a fresh
 * server rooted in a temporary folder, where the plugin's config.yml lives. Only CONSOLE is op, so
 * Alex's commands are refused.
 */
package com.solraro.antiplus;

import static org.junit.Assert.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import org.bukkit.Bukkit;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AntiTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Bukkit server;

    @Before
    public void start() throws Exception {
        // The stub constructor loads plugin.yml's main class and calls onEnable, so every test
        // starts with a new plugin.
        server = new Bukkit(folder.getRoot());
    }

    @Test
    public void chatChecks() throws Exception {
        assertEquals("hi all", server.chat("Alex", "HI ALL").getMessage());
        assertEquals(true, server.chat("Alex", "oh Damn").isCancelled());
        assertEquals(true, server.chat("Alex", "Hi All").isCancelled());
        assertEquals("[§cNo swearing!, §cNo spamming!]", server.player("Alex").messages.toString());
        assertEquals(false, server.chat("Steve", "hi all").isCancelled());
    }

    @Test
    public void command() throws Exception {
        server.chat("Alex", "/antiplus help");
        server.chat("CONSOLE", "/antiplus help");
        server.chat("CONSOLE", "/antiplus what");
        assertEquals("[§cYou do not have permission to that command!]", server.player("Alex").messages.toString());
        // Indexes 8 to 10 hold the last help line, a blank line and the reply to the unknown
        // subcommand what.
        assertEquals("[§c/AntiPlus reload -  Reload the plugin CONFIG, , §4[AntiPlus]§c Something went wrong! for help use /AntiPlus Help]",
                server.player("CONSOLE").messages.subList(8, 11).toString());
    }

    @Test
    public void reload() throws Exception {
        server.chat("Alex", "hi");
        Path config = folder.getRoot().toPath().resolve("AntiPlus/config.yml");
        // Switches kick on in the file on disk; the plugin only sees it after the reload command
        // below.
        Files.write(config, new String(Files.readAllBytes(config)).replace("kick: false", "kick: true").getBytes());
        server.chat("CONSOLE", "/antiplus reload");
        server.chat("Alex", "damn");
        assertEquals("[Kicked: §cNo swearing!]", server.player("Alex").messages.toString());
    }
}
