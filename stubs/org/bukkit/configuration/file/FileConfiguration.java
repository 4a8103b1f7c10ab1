// Stand-in for Bukkit's FileConfiguration: the map that SnakeYAML reads.
package org.bukkit.configuration.file;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class FileConfiguration extends HashMap<String, Object> {

    /**
     * Dotted paths stay flat keys, unlike Bukkit's sections.
     */
    public String getString(String path) {
        return Objects.toString(get(path), null);
    }

    public List<String> getStringList(String path) {
        return (List<String>) get(path);
    }

    public void set(String path, Object value) {
        put(path, value);
    }
}
