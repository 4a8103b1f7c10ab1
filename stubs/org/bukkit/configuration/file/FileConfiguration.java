// Stand-in for Bukkit's FileConfiguration: the map that SnakeYAML reads.
package org.bukkit.configuration.file;

import java.util.List;
import java.util.Map;

public class FileConfiguration {

    private final Map<String, Object> values;

    public FileConfiguration(Map<String, Object> values) {
        this.values = values;
    }

    public String getString(String path) {
        Object value = values.get(path);
        return value == null ? null : value.toString();
    }

    public List<String> getStringList(String path) {
        return (List<String>) values.get(path);
    }

    public void set(String path, Object value) {
        values.put(path, value);
    }
}
