// Stand-in for the Bukkit API: a player's slots and the one in hand.
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.Iterator;

import org.bukkit.Material;

public class PlayerInventory {
	private final ItemStack[] slots = new ItemStack[36];
	private int heldItemSlot;
	public ItemStack[] getContents() {return slots;}
	public Iterator<ItemStack> iterator() {return Arrays.asList(slots).iterator();}
	public void remove(ItemStack item) {
		for (int i = 0; i < slots.length; i++) {
			if (slots[i] == item) {
				slots[i] = null;
			}
		}
	}
	public int addItem(ItemStack item) {
		for (int i = 0; i < slots.length; i++) {
			if (slots[i] == null) {
				slots[i] = item;
				return i;
			}
		}
		return -1;
	}
	public void setHeldItemSlot(int slot) {heldItemSlot = slot;}
	public ItemStack getItemInHand() {
		return slots[heldItemSlot] == null ? new ItemStack(Material.AIR, 0, (byte) 0) : slots[heldItemSlot];
	}
}
