// Stand-in for Bukkit's FileConfiguration: a YAML file's values over the plug-in's defaults.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.file.Files;
import java.util.*;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	private final Map<String, Object> defaults;
	private Map<String, Object> values = new LinkedHashMap<>();
	private boolean copyDefaults;

	public FileConfiguration(InputStream defaults, File file){
		this.defaults = new Yaml().load(defaults);
		try {
			values = Objects.requireNonNullElse(new Yaml().load(new FileInputStream(file)), values);
		} catch (FileNotFoundException e){
			// No saved file yet.
		}
	}

	// Bukkit keeps the options in a class of their own.
	public FileConfiguration options(){
		return this;
	}

	public void copyDefaults(boolean copyDefaults){
		this.copyDefaults = copyDefaults;
	}

	public int getInt(String path){
		Object value = values.getOrDefault(path, defaults.get(path));
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	// Writes the values in block style, adding the defaults they lack when copyDefaults is on.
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
