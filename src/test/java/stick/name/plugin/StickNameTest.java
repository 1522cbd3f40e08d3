/*
 * Tests the StickName plug-in from end to end. The test class acts as the player: it records every
 * message in said and hands out the hand item. The server stub reads plugin.yml and config.yml
 * from the test class path and uses a fresh temporary plugins folder. Each test calls enable
 * first, because the stub registers commands only in load. Each test then dispatches typed lines
 * and checks the held item's meta and the messages.
 */
package stick.name.plugin;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.*;
import java.util.*;
import java.util.logging.Logger;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stub.server.Server;

// Each test loads the plug-in as the stand-in server does and types commands at it.
class StickNameTest implements Player {
	static final Logger LOG = Logger.getLogger("Minecraft");
	static final String TAG = "§c[StickNamer] §2";
	@TempDir Path plugins;
	Server server = new Server();
	List<String> said = new ArrayList<>();
	ItemStack hand = new ItemStack(Material.DIAMOND_SWORD, 1);

	public void sendMessage(String message){
		said.add(message);
	}

	public ItemStack getItemInHand(){
		return hand;
	}

	StickName enable() throws Exception {
		return (StickName) server.load(getClass().getClassLoader(), plugins.toFile());
	}

	@Test
	void enableKeepsOwnersConfigAndDisableLogs() throws Exception {
		List<String> logged = new ArrayList<>();
		// The filter records each message logged to the Minecraft logger, which is how the
		// onEnable and onDisable lines are caught; it returns true, so records still pass.
		LOG.setFilter(record -> logged.add(record.getMessage()));
		Path config = Files.createDirectories(plugins.resolve("StickNamer")).resolve("config.yml");
		Files.writeString(config, "MaxNameLength: 5\n");
		StickName plugin = enable();
		// The owner's MaxNameLength of 5 is kept, and only the missing MaxLoreLength default of 50
		// is added by saving.
		assertEquals("MaxNameLength: 5\nMaxLoreLength: 50\n", Files.readString(config));
		server.dispatch(this, "/setname Long name");
		assertEquals("Long", hand.getItemMeta().getDisplayName());
		plugin.onDisable();
		assertEquals(List.of("StickNamer Version 1.0 has been Plugged in!", "StickNamer has been Unplugged!"), logged);
	}

	@Test
	void setNameRenamesHeldItem() throws Exception {
		enable();
		server.dispatch(this, "/setname &cFire  sword");
		assertEquals("§cFire sword", hand.getItemMeta().getDisplayName());
		assertEquals(List.of(TAG + "Your §aDiamond sword§2 has been renamed to §r§cFire sword"), said);
	}

	@Test
	void setLoreSetsOneLineCutToMaxLoreLength() throws Exception {
		enable();
		server.dispatch(this, "/setlore &a" + "x".repeat(60));
		// Sixty x's after the two-character code make 62 characters; the kept line is 50 long,
		// "§a" plus 48 x's, matching MaxLoreLength.
		assertEquals(List.of("§a" + "x".repeat(48)), hand.getItemMeta().getLore());
		assertTrue(said.get(0).endsWith("§2 lore added to §aDiamond sword§2."));
	}

	@Test
	void versionComesFromPluginYml() throws Exception {
		enable();
		// said::add is a sender that is not a Player, and stickversion still answers it.
		server.dispatch(said::add, "stickversion");
		assertEquals(List.of("§5You're are currently using StickNamer version 1.0!"), said);
	}

	@Test
	void prefixedLabelGetsUsage() throws Exception {
		enable();
		server.dispatch(this, "/sticknamer:setname x");
		// The prefixed label reaches onCommand and gets a false answer, so the server sends the
		// usage with <command> replaced by the label as typed.
		assertEquals(List.of("/sticknamer:setname [name]"), said);
	}

	@Test
	void checkedMistakesRenameNothing() throws Exception {
		enable();
		server.dispatch(said::add, "setlore x");
		server.dispatch(this, "/setname");
		// An AIR stack of amount 0 is the empty hand for the last two commands.
		hand = new ItemStack(Material.AIR, 0);
		server.dispatch(this, "/setname x");
		server.dispatch(this, "/setlore x");
		assertEquals(List.of(TAG + "Please log in to use this command.", TAG + "You need a name for your item genius!",
				"§c[StickNamer] §a/setname [name]", TAG + "You aren't holding anything genius!",
				TAG + "You need to be holding something genius!"), said);
		// Neither failing command reached setItemMeta, so the fresh stack still has no name and no
		// lore.
		assertNull(hand.getItemMeta().getDisplayName());
		assertNull(hand.getItemMeta().getLore());
	}

	@Test
	void publicCallsFormatAndJoin(){
		String codes = "&0&1&2&3&4&5&6&7&8&9&a&b&c&d&e&f&k&l&m&n&o&r";
		// Every lower-case code turns into a section-sign code, while the upper-case &C is left as
		// it is.
		assertEquals(codes.replace('&', '§') + "&C", StickName.getFormattedName(codes + "&C"));
		// Joins the words from index 1 onward with the separator.
		assertEquals("b c", new StickName().combineSplit(1, new String[]{ "a", "b", "c" }, " "));
	}
}
