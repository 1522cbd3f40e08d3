// Stand-in for Bukkit's FileConfiguration: a YAML file's values over a set of defaults.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
    private final Map<String, Object> defaults;
    private Map<String, Object> values;
    private boolean copyDefaults;

    public FileConfiguration(InputStream defaults, File file){
        this.defaults = read(defaults);
        try {
            values = read(new FileInputStream(file));
        } catch (FileNotFoundException e){
            values = new LinkedHashMap<>();
        }
    }

    private static Map<String, Object> read(InputStream in){
        Map<String, Object> map = new Yaml().load(in);
        return map == null ? new LinkedHashMap<>() : map;
    }

    // Bukkit keeps these options in a class of their own; here the config holds them.
    public FileConfiguration options(){
        return this;
    }

    public void copyDefaults(boolean copyDefaults){
        this.copyDefaults = copyDefaults;
    }

    // The file's value, else the default, else 0.
    public int getInt(String path){
        Object value = values.getOrDefault(path, defaults.get(path));
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    // Writes the values in block style, with the defaults it lacks when copyDefaults is on.
    public void save(File file){
        if (copyDefaults){
            defaults.forEach(values::putIfAbsent);
        }
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        file.getParentFile().mkdirs();
        try {
            Files.writeString(file.toPath(), new Yaml(options).dump(values));
        } catch (IOException e){
            throw new UncheckedIOException(e);
        }
    }
}
