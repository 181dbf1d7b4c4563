/*
 * Bans item kinds by numeric id and data value, and lets permitted players confiscate them from
 * others by hitting them with a stick. Commands add or remove the held item's kind, or clear the
 * list. Each command writes the whole list to illegalItems.bin in the data folder by Java
 * serialization. onEnable reads the file back and onDisable writes it. A stick hit searches the
 * victim for every listed kind and moves matches into the hitter's inventory, limited by a
 * per-hitter cooldown.
 */
package me.lol768.friskStick;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.java.JavaPlugin;

public class main extends JavaPlugin implements Listener {
	Logger log;
	List<illegalItem> illegalItems = new ArrayList<illegalItem> ();  
	/**
	 * Keyed by player name, holds the time in milliseconds of that player's last frisk that got
	 * past the cooldown check.
	 */
	HashMap<String, Long> lastFrisk = new HashMap<String, Long>();

	/**
	 * Lets onEnable register the listener only on its first run, since reload calls onEnable
	 * again.
	 */
	Boolean firstEnable = true;
	/**
	 * Serializes obj to the file at path, overwriting any earlier content; callers catch and log
	 * failures.
	 */
	public static void save(Object obj, String path) throws Exception {
	    ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(
	        path));
	    oos.writeObject(obj);
	    oos.flush();
	    oos.close();
	}
	
	/**
	 * Reads back one serialized object; try-with-resources closes both streams even when reading
	 * throws.
	 */
	public static Object load(String path) throws Exception {
	    try (FileInputStream in = new FileInputStream(path); ObjectInputStream ois = new ObjectInputStream(in)) {
	        return ois.readObject();
	    }
	}
	
	public void onEnable(){
		if (firstEnable) {
			firstEnable = !firstEnable;
			Bukkit.getServer().getPluginManager().registerEvents(this, this);
		}
		log = this.getLogger();
		log.info("Loading banned materials...");
		// The folder is created before loading so that later saves have somewhere to write.
		if (!this.getDataFolder().exists()) {
			this.getDataFolder().mkdir();
			log.info("No data folder. Liklely to be first time use");
		}
		try{
			// On success the stored list replaces illegalItems entirely. On failure illegalItems keeps
			// what it held, which is an empty list on first start.
			illegalItems = (List<illegalItem>) load(this.getDataFolder() + "/illegalItems.bin");
		    
		}catch (Exception e){
			 log.severe("Couldn't load em. First enable? " + this.getDataFolder()  +"/illegalItems.bin");
		}
		// The cooldown defaults to 0, which never blocks a frisk because the elapsed time would
		// have to be below zero.
		if (!this.getConfig().contains("cooldown")) {
			this.getConfig().set("cooldown", 0L);
			log.info("No cooldown detected, setting it to 0");
			this.saveConfig();
		}
		if (illegalItems.size() != 0) {
			log.info("Found " + Integer.toString(illegalItems.size()) +" illegal items.");
			Iterator<illegalItem> all = illegalItems.iterator();
			while (all.hasNext()) {
				illegalItem i = all.next();
				Material m = Material.getMaterial(i.retID());
				log.info("Found " + m.name());
			}
		}else {
			log.info("No items in banned item list");
		}
		
	}
	public void onDisable() {
		log = this.getLogger();
		log.info("Saving banned materials...");
		try{
		    save(illegalItems, this.getDataFolder() + "/illegalItems.bin");
		    
		}catch (Exception e){
			 log.severe("Couldn't save em. Permissions issue? ");
		}
	}
	public void reload() {
		onEnable();
	}
	
	@SuppressWarnings("deprecation")
	public static int getAmount(Player player, int id, Byte md, Player cop){
	    PlayerInventory inventory = player.getInventory();
	    Iterator<ItemStack> it = inventory.iterator();
	    int has = 0;
	    // Slot index kept in step with the iterator, so setItem writes back to the slot just read.
	    int i = 0;
	    while(it.hasNext()){
	        
	        ItemStack item = it.next();
	        if(item != null && item.getTypeId() == id && item.getAmount() > 0){
	        	// addItem returns leftovers keyed by argument position, so get(0) is null when
	        	// everything fit and the victim's slot is then emptied.
	        	if (item.getData().getData() == md) {
		            has += item.getAmount();
		            // The slot keeps what the cop has no room for.
		            inventory.setItem(i, cop.getInventory().addItem(item).get(0));
	        	}
	        }
	        i++;
	    }
	    
	    return has;
	}
	@SuppressWarnings("unchecked")
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel,
			String[] args) {
		// Removal matches entries by their toString text, material name plus data value, drops
		// every duplicate that matches, then saves.
		if (cmd.getName().equalsIgnoreCase("fsremove")) {
			if (sender instanceof Player && sender.hasPermission("frisk.remove")) {
				Player player = (Player) sender;
				ItemStack i = player.getItemInHand();
				sender.sendMessage("Removing " + i.getType().name() + " from item list...");
				illegalItem it = new illegalItem(i.getTypeId(), i.getData().getData());
				Iterator<illegalItem> iter = illegalItems.iterator();
				String comp = it.toString();
				while (iter.hasNext()) {
					illegalItem il=iter.next();
					if (il.toString().equals(comp)) {
						sender.sendMessage("Removed item from list");
						iter.remove();
					}
					
				}
				try{
				    save(illegalItems, this.getDataFolder() + "/illegalItems.bin");
				    
				}catch (Exception e){
					 log.severe("Couldn't save em. Permissions issue? " + e.getMessage());
				}
			}
		}
		// Adding does not check for an existing entry, so the same kind can be listed more than
		// once.
		if (cmd.getName().equalsIgnoreCase("fsadd")) {
			if (sender instanceof Player && sender.hasPermission("frisk.add")) {
				Player player = (Player) sender;
				ItemStack i = player.getItemInHand();
				sender.sendMessage("Adding " + i.getType().name() + " to item list...");
				illegalItem it = new illegalItem(i.getTypeId(), i.getData().getData());
				illegalItems.add(it);
				try{
				    save(illegalItems, this.getDataFolder() + "/illegalItems.bin");
				    
				}catch (Exception e){
					 log.severe("Couldn't save em. Permissions issue? " + e.getMessage());
				}
			}
		}
		// Unlike add and remove, reset accepts any sender with the permission, not only a player.
		if (cmd.getName().equalsIgnoreCase("fsreset")) {
			if (sender.hasPermission("frisk.reset")) {
				illegalItems.clear();
				sender.sendMessage("Resetting  the item list...");
				try{
				    save(illegalItems, this.getDataFolder() + "/illegalItems.bin");
				    
				}catch (Exception e){
					 log.severe("Couldn't save em. Permissions issue? " + e.getMessage());
				}
			}
		}
	// Returning true for every command means Bukkit never shows a usage message.
	return true;
	}
	@EventHandler
	public void frisk(EntityDamageByEntityEvent e) {
		// Only hits where both the damaged entity and the damager are players are handled.
		if (!(e.getEntity() instanceof Player) ||! (e.getDamager() instanceof Player)) {	
			return;
		}else {
		
			Player victim = (Player) e.getEntity();
			Player cop      = (Player) e.getDamager();
			// A blaze rod hit from a player with frisk.reload reloads the list from disk and
			// cancels the hit with no damage.
			if (cop.hasPermission("frisk.reload")) {
				if (cop.getItemInHand().getType() == Material.BLAZE_ROD) {
					this.reload();
					e.setCancelled(true);
					e.setDamage(0);
					cop.sendMessage("Config reloaded");
				}
			}
			if (cop.hasPermission("frisk.allow")) {
				if (cop.getItemInHand().getType() == Material.STICK) {
					// The cooldown is in milliseconds. With cooldown 5000 and a last frisk 3000 ms
					// ago, 3000 < 5000, so the frisk is refused and the hit is left uncancelled.
					if (this.lastFrisk.containsKey(cop.getName())) {
						Long val = System.currentTimeMillis();
						val = val - this.lastFrisk.get(cop.getName());
						if (val < this.getConfig().getLong("cooldown")) {
							cop.sendMessage(ChatColor.RED + "Cooldown in effect. Try again later.");
							return;
						}
					}
					// The time is recorded before searching, so a frisk that finds nothing still
					// starts the cooldown.
					lastFrisk.put(cop.getName(), System.currentTimeMillis());
					int val;
					boolean noth = true;
					// Each listed entry is searched separately; noth stays true only if every
					// count is zero.
					Iterator<illegalItem> ite = illegalItems.iterator();
					while (ite.hasNext()) {
						illegalItem i = ite.next();
						val = getAmount(victim, i.retID(), i.retdata(), cop);
						Material m = Material.getMaterial(i.retID());
						if (val != 0) {
							cop.sendMessage(ChatColor.BLUE + "[Frisk] Illegal items found! " + victim.getName() + " had " + val +" " + m.name());
							victim.sendMessage(ChatColor.BLUE + "[Frisk] " + cop.getName() + " found " + m.name() + " on you!");
							noth = false;
						}
						
					}
					if (noth) {
						cop.sendMessage(ChatColor.GREEN + "[Frisk] " + victim.getName() + " has no illegal items");
						victim.sendMessage(ChatColor.BLUE + "[Frisk] " + cop.getName() + " Frisked you! No drugs were found.");
					}
					// Cancelling with zero damage makes the frisk hit harmless whether or not
					// anything was found.
					e.setCancelled(true);
					e.setDamage(0);
					
					

				}
			}
		}
	}
}
