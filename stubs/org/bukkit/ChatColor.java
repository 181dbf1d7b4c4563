// Stand-in for the Bukkit API: chat colours as the game's codes.
package org.bukkit;

public enum ChatColor {
	RED('c'), BLUE('9'), GREEN('a');
	private final char code;
	ChatColor(char code) {this.code = code;}
	public String toString() {return "\u00a7" + code;}
}
