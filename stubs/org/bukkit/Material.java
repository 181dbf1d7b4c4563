// Stand-in for the Bukkit API: a few materials, with the game's ids.
package org.bukkit;

public enum Material {
	AIR(0), STICK(280), INK_SACK(351), SUGAR(353), BLAZE_ROD(369);
	private final int id;
	Material(int id) {this.id = id;}
	public int getId() {return id;}
	public static Material getMaterial(int id) {
		for (Material material : values()) {
			if (material.id == id) {
				return material;
			}
		}
		return null;
	}
}
