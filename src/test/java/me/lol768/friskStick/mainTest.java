/*
 * Runs the plug-in on a Server built in a temporary folder, typing lines as player cop, who holds
 * all the frisk permissions, and player bob, who holds none. Each test then checks the printed
 * output and the list and config files. start swaps System.out for a buffer, and restore puts it
 * back after each test.
 */
package me.lol768.friskStick;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class mainTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private final PrintStream console = System.out;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Server server;

	/**
	 * A second call builds a fresh server and plug-in over the same folder, so files persist but
	 * both players rejoin with empty inventories.
	 */
	private String start(String... lines) throws Exception {
		System.setOut(new PrintStream(out, true));
		server = new Server(folder.getRoot());
		server.type("join cop frisk.add frisk.remove frisk.reset frisk.allow frisk.reload");
		server.type("join bob");
		return type(lines);
	}
	private String type(String... lines) throws Exception {
		out.reset();
		for (String line : lines) {
			server.type(line);
		}
		return out.toString();
	}
	private File data(String name) {return new File(folder.getRoot(), "plugins/friskStick/" + name);}
	@After
	public void restore() {System.setOut(console);}

	@Test
	public void commandsSaveTheListAtOnce() throws Exception {
		// Sugar is added twice and removed once, yet only the ink sack of data 4 stays on the
		// list.
		start("give cop SUGAR 1", "cop /fsadd", "cop /fsadd", "give cop INK_SACK 1 4", "cop /fsadd", "give cop SUGAR 1", "cop /fsremove");
		assertEquals("cooldown: 0\n", new String(Files.readAllBytes(data("config.yml").toPath())));
		assertEquals("[Material: INK_SACK  Data: 4]", main.load(data("illegalItems.bin").getPath()).toString());
		type("cop /fsreset");
		assertEquals("[]", main.load(data("illegalItems.bin").getPath()).toString());
	}
	@Test
	public void reloadReadsTheListAgain() throws Exception {
		start("give cop SUGAR 1", "cop /fsadd", "give bob SUGAR 1");
		// Empties the list without the plug-in knowing; the blaze-rod hit below reloads it, so
		// bob's sugar no longer counts.
		main.save(new ArrayList<illegalItem> (), data("illegalItems.bin").getPath());
		assertEquals("[cop] Config reloaded\n", type("give cop BLAZE_ROD 1", "hit cop bob"));
		assertTrue(type("give cop STICK 1", "hit cop bob").startsWith("[cop] \u00a7a[Frisk] bob has no illegal items\n"));
	}
	@Test
	public void friskAfterStopAndRestartTakesBannedStacksOnly() throws Exception {
		start("give cop INK_SACK 1 4", "cop /fsadd");
		// The restarted plug-in can only know the ink sack if stop made onDisable write the list
		// again.
		data("illegalItems.bin").delete();
		type("stop");
		assertEquals("[cop] \u00a79[Frisk] Illegal items found! bob had 6 INK_SACK\n[bob] \u00a79[Frisk] cop found INK_SACK on you!\n",
				start("give bob INK_SACK 3 4", "give bob INK_SACK 3 4", "give bob INK_SACK 2 1", "give cop STICK 1", "hit cop bob"));
		assertEquals("slot 2: 2 INK_SACK (data 1)\n", type("inv bob"));
		assertTrue(type("inv cop").contains("slot 2: 3 INK_SACK (data 4)"));
		// Fills cop's slots 3 to 35, so the next stack taken has no room and stays in bob's slot
		// 0.
		for (int i = 3; i < 36; i++) {
			server.type("give cop STICK 1");
		}
		assertTrue(type("give bob INK_SACK 3 4", "hit cop bob", "inv bob").contains("slot 0: 3 INK_SACK (data 4)"));
	}
	@Test
	public void ordinaryHits() throws Exception {
		assertEquals("cop takes 1.0 damage\n", start("give bob SUGAR 1", "bob /fsadd", "give bob STICK 1", "hit bob cop"));
		assertEquals("bob takes 1.0 damage\n", type("give cop SUGAR 1", "hit cop bob"));
		// Bob's permission list is null, so any permission check on him would throw out of
		// callEvent and fail the test.
		EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(new Entity() {}, new Player("bob", null), 1);
		Bukkit.getServer().getPluginManager().callEvent(event);
		assertFalse(event.isCancelled() || data("illegalItems.bin").exists());
	}
	@Test
	public void cooldownRefusesHit() throws Exception {
		// Lets the plug-in create its folder, so a cooldown can be written before the second start
		// reads it.
		start();
		Files.write(data("config.yml").toPath(), "cooldown: 60000\n".getBytes());
		start("give cop STICK 1", "hit cop bob");
		assertEquals("[cop] \u00a7cCooldown in effect. Try again later.\nbob takes 1.0 damage\n", type("hit cop bob"));
	}
}
