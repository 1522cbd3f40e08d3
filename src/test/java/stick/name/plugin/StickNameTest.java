package stick.name.plugin;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stub.server.Server;

// Each test loads the plug-in as the stand-in server does and types commands at it.
class StickNameTest {
    static final String TAG = "§c[StickNamer] §2";
    @TempDir File plugins;
    Server server = new Server();
    List<String> said = new ArrayList<>();
    ItemStack hand = new ItemStack(Material.DIAMOND_SWORD, 1);
    Player player = new Player(){
        public void sendMessage(String message){
            said.add(message);
        }

        public ItemStack getItemInHand(){
            return hand;
        }
    };

    StickName enable() throws Exception {
        return (StickName) server.load(getClass().getClassLoader(), plugins);
    }

    @Test
    void enableKeepsOwnersConfigAndDisableLogs() throws Exception {
        List<String> logged = new ArrayList<>();
        Logger log = Logger.getLogger("Minecraft");
        log.addHandler(new Handler(){
            public void publish(LogRecord record){
                logged.add(record.getMessage());
            }

            public void flush(){
            }

            public void close(){
            }
        });
        File config = new File(plugins, "StickNamer/config.yml");
        config.getParentFile().mkdirs();
        Files.writeString(config.toPath(), "MaxNameLength: 5\n");
        StickName plugin = enable();
        assertEquals("MaxNameLength: 5\nMaxLoreLength: 50\n", Files.readString(config.toPath()));
        server.dispatch(player, "/setname Long name");
        assertEquals("Long", hand.getItemMeta().getDisplayName());
        plugin.onDisable();
        assertEquals(List.of("StickNamer Version 1.0 has been Plugged in!", "StickNamer has been Unplugged!"), logged);
    }

    @Test
    void setNameRenamesHeldItem() throws Exception {
        enable();
        server.dispatch(player, "/setname &cFire  sword");
        assertEquals("§cFire sword", hand.getItemMeta().getDisplayName());
        assertEquals(List.of(TAG + "Your §aDiamond sword§2 has been renamed to §r§cFire sword"), said);
    }

    @Test
    void setLoreSetsOneLineCutToMaxLoreLength() throws Exception {
        enable();
        server.dispatch(player, "/setlore &a" + "x".repeat(60));
        assertEquals(List.of("§a" + "x".repeat(48)), hand.getItemMeta().getLore());
        assertTrue(said.get(0).endsWith("§2 lore added to §aDiamond sword§2."));
    }

    @Test
    void versionComesFromPluginYml() throws Exception {
        enable();
        server.dispatch(said::add, "stickversion");
        assertEquals(List.of("§5You're are currently using StickNamer version 1.0!"), said);
    }

    @Test
    void unknownLabelGetsUsage() throws Exception {
        enable();
        server.dispatch(player, "/sticknamer:setname x");
        assertEquals(List.of("/sticknamer:setname [name]"), said);
        assertNull(hand.getItemMeta().getDisplayName());
    }

    @Test
    void checkedMistakesRenameNothing() throws Exception {
        enable();
        ItemStack sword = hand;
        server.dispatch(said::add, "setname x");
        server.dispatch(said::add, "setlore x");
        server.dispatch(player, "/setname");
        server.dispatch(player, "/setlore");
        hand = new ItemStack(Material.AIR, 0);
        server.dispatch(player, "/setname x");
        server.dispatch(player, "/setlore x");
        assertEquals(List.of(TAG + "Please log in to use this command.", TAG + "Please log in to use this command.",
                TAG + "You need a name for your item genius!", "§c[StickNamer] §a/setname [name]",
                TAG + "You need to put in lore genius.", "§c[StickNamer] §a/setlore <name>",
                TAG + "You aren't holding anything genius!", TAG + "You need to be holding something genius!"), said);
        assertNull(sword.getItemMeta().getDisplayName());
        assertNull(sword.getItemMeta().getLore());
        assertNull(hand.getItemMeta().getDisplayName());
        assertNull(hand.getItemMeta().getLore());
    }

    @Test
    void publicCallsFormatAndJoin(){
        String codes = "&0&1&2&3&4&5&6&7&8&9&a&b&c&d&e&f&k&l&m&n&o&r";
        assertEquals(codes.replace('&', '§') + "&C", StickName.getFormattedName(codes + "&C"));
        assertEquals("b c", new StickName().combineSplit(1, new String[]{ "a", "b", "c" }, " "));
    }
}
