// Stand-in for Bukkit's JavaPlugin: the plug-in's description and config.
package org.bukkit.plugin.java;

import java.io.File;
import org.bukkit.command.*;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin {
	private PluginDescriptionFile description;
	private File configFile;
	private FileConfiguration config;

	// The server hands the plug-in its description and data folder before onEnable.
	public void init(PluginDescriptionFile description, File dataFolder){
		this.description = description;
		configFile = new File(dataFolder, "config.yml");
	}

	public PluginDescriptionFile getDescription(){
		return description;
	}

	// The saved config.yml over the config.yml in the plug-in's jar.
	public FileConfiguration getConfig(){
		if (config == null){
			config = new FileConfiguration(getClass().getClassLoader().getResourceAsStream("config.yml"), configFile);
		}
		return config;
	}

	public void saveConfig(){
		getConfig().save(configFile);
	}

	public void onEnable(){
	}

	public void onDisable(){
	}

	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args){
		return false;
	}
}
