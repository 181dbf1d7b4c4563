// Stand-in for the Bukkit API: a player; messages print as [NAME] message.
package org.bukkit.entity;

import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Player implements Entity, CommandSender {
	private final String name;
	private final List<String> permissions;
	private final PlayerInventory inventory = new PlayerInventory();
	public Player(String name, List<String> permissions) {
		this.name = name;
		this.permissions = permissions;
	}
	public String getName() {return name;}
	/**
	 * Only names given at join count; Bukkit also grants permissions through op status and
	 * defaults.
	 */
	public boolean hasPermission(String permission) {return permissions.contains(permission);}
	public void sendMessage(String message) {System.out.println("[" + name + "] " + message);}
	public PlayerInventory getInventory() {return inventory;}
	public ItemStack getItemInHand() {return inventory.getItemInHand();}
}
