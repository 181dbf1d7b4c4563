// Stand-in for the Bukkit API: a stack of items.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.material.MaterialData;

public class ItemStack {
	private final Material type;
	private final int amount;
	private final MaterialData data;
	public ItemStack(Material type, int amount, byte data) {
		this.type = type;
		this.amount = amount;
		this.data = new MaterialData(data);
	}
	public Material getType() {return type;}
	public int getTypeId() {return type.getId();}
	public int getAmount() {return amount;}
	public MaterialData getData() {return data;}
	/**
	 * Bukkit's toString uses another format; the test's inv output relies on this one.
	 */
	public String toString() {return amount + " " + type.name() + " (data " + data.getData() + ")";}
}
