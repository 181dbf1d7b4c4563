// Stand-in for the Bukkit API: a player's slots and the one in hand.
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

import org.bukkit.Material;

public class PlayerInventory {
	private final ItemStack[] slots = new ItemStack[36];
	private int heldItemSlot;
	public ItemStack[] getContents() {return slots;}
	public Iterator<ItemStack> iterator() {return Arrays.asList(slots).iterator();}
	public void setItem(int slot, ItemStack item) {slots[slot] = item;}
	/**
	 * Bukkit first merges into matching stacks; here each item takes the first empty slot or comes
	 * back whole.
	 */
	public HashMap<Integer, ItemStack> addItem(ItemStack item) {
		HashMap<Integer, ItemStack> left = new HashMap<Integer, ItemStack> ();
		int slot = Arrays.asList(slots).indexOf(null);
		if (slot < 0) {
			left.put(0, item);
		} else {
			slots[slot] = item;
		}
		return left;
	}
	public void setHeldItemSlot(int slot) {heldItemSlot = slot;}
	public ItemStack getItemInHand() {
		return slots[heldItemSlot] == null ? new ItemStack(Material.AIR, 0, (byte) 0) : slots[heldItemSlot];
	}
}
