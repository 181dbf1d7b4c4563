// Stand-in for the Bukkit API: a plug-in, with its data folder, logger and config.yml.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

public class JavaPlugin {
	private File dataFolder;
	private FileConfiguration config;
	public final void init(File dataFolder) {this.dataFolder = dataFolder;}
	public Logger getLogger() {return Logger.getLogger(dataFolder.getName());}
	public File getDataFolder() {return dataFolder;}
	/**
	 * Unlike Bukkit, no defaults are read from a config.yml bundled with the plug-in.
	 */
	public FileConfiguration getConfig() {
		if (config == null) {
			config = new FileConfiguration(new File(dataFolder, "config.yml"));
		}
		return config;
	}
	public void saveConfig() {
		try {
			getConfig().save();
		} catch (IOException e) {
			getLogger().severe("Cannot save config.yml: " + e);
		}
	}
	public void onEnable() {}
	public void onDisable() {}
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {return false;}
}
