/*
 * Records one banned item kind as a numeric material id plus a data value, and is Serializable so
 * the whole list can be written to disk and read back.
 */
package me.lol768.friskStick;

import java.io.Serializable;

import org.bukkit.Material;

public class illegalItem implements Serializable{
	private int id;
	private byte data;
	public illegalItem(int i,byte dat){
		id = i;
		data = dat;
	}
	public int retID(){return id;}
	public String toString() {
		Material m =  Material.getMaterial(id);
		return "Material: " + m.name() + "  Data: " + data;
	}
	public byte retdata() {return data;}
	public boolean compare() {
		return false;
		
	}
}
