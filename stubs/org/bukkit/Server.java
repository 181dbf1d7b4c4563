// Stand-in for a Minecraft server running the Bukkit API: it loads the plug-in that plugin.yml names,
// then reads typed lines in place of players acting in the game (see the README).
package org.bukkit;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, Player> players = new HashMap<String, Player> ();
	private final Map<String, Object> description;
	private final JavaPlugin plugin;

	public Server(File folder) throws Exception {
		// Each new Server silently replaces the last, and the tests rely on this; Bukkit's
		// setServer throws once a server is set.
		Bukkit.server = this;
		description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		new File(folder, "plugins").mkdir();
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(new File(folder, "plugins/" + description.get("name")));
		plugin.onEnable();
	}
	public PluginManager getPluginManager() {return pluginManager;}

	public boolean type(String line) throws Exception {
		String[] words = line.trim().split(" +");
		Player player = players.get(words.length > 1 ? words[1] : "");
		if (words[0].equals("stop")) {
			plugin.onDisable();
			return false;
		} else if (words[0].equals("join")) {
			players.put(words[1], new Player(words[1], Arrays.asList(words).subList(2, words.length)));
		} else if (words[0].equals("give")) {
			int slot = Arrays.asList(player.getInventory().getContents()).indexOf(null);
			player.getInventory().setItem(slot, new ItemStack(Material.valueOf(words[2]), Integer.parseInt(words[3]),
					words.length > 4 ? Byte.parseByte(words[4]) : 0));
			player.getInventory().setHeldItemSlot(slot);
		} else if (words[0].equals("hit")) {
			EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(player, players.get(words[2]), 1);
			pluginManager.callEvent(event);
			// Unlike the game, an uncancelled hit changes no health; it only prints the damage.
			if (!event.isCancelled()) {
				System.out.println(words[2] + " takes " + event.getDamage() + " damage");
			}
		} else if (words[0].equals("inv")) {
			ItemStack[] slots = player.getInventory().getContents();
			for (int i = 0; i < slots.length; i++) {
				if (slots[i] != null) {
					System.out.println("slot " + i + ": " + slots[i]);
				}
			}
		} else if (words[1].startsWith("/") && ((Map<?, ?>) description.get("commands")).containsKey(words[1].substring(1))) {
			String name = words[1].substring(1);
			plugin.onCommand(players.get(words[0]), new Command(name), name, Arrays.copyOfRange(words, 2, words.length));
		} else {
			System.out.println("Unknown line: " + line);
		}
		return true;
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."));
		Scanner in = new Scanner(System.in);
		boolean running = true;
		while (running) {
			String line = in.hasNextLine() ? in.nextLine() : "stop";
			try {
				running = server.type(line);
			} catch (Exception e) {
				System.out.println("Cannot run " + line + ": " + e);
			}
		}
	}
}
