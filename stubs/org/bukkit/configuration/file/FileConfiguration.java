// Stand-in for the Bukkit API: settings kept in a YAML file.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	private final File file;
	private final Map<String, Object> values = new LinkedHashMap<String, Object> ();
	public FileConfiguration(File file) {
		this.file = file;
		try {
			values.putAll(new Yaml().<Map<String, Object>>load(new String(Files.readAllBytes(file.toPath()))));
		} catch (IOException e) {
			// No file yet: the settings start empty.
		}
	}
	public void save() throws IOException {
		Files.write(file.toPath(), new Yaml().dumpAsMap(values).getBytes());
	}
	public boolean contains(String path) {return values.containsKey(path);}
	public void set(String path, Object value) {values.put(path, value);}
	/**
	 * A missing key throws NullPointerException here, while Bukkit's getLong gives 0 or the
	 * default.
	 */
	public long getLong(String path) {return ((Number) values.get(path)).longValue();}
}
