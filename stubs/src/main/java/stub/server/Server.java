// Stand-in for a Bukkit server: loads plugins/*.jar and runs the commands typed on standard input.
package stub.server;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.util.*;
import org.bukkit.Material;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Registers each command under its name and under the lower-case plug-in name, a colon and the
 * name, as Bukkit does, but reads no aliases from plugin.yml.
 */
public class Server {
	private final Map<String, Command> commands = new HashMap<>();
	private final Map<Command, JavaPlugin> owners = new HashMap<>();
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private static ItemStack hand = new ItemStack(Material.AIR, 0);

	// Reads plugin.yml from the loader, creates the main class, registers its commands and enables it.
	public JavaPlugin load(ClassLoader loader, File pluginsFolder) throws Exception {
		PluginDescriptionFile description = new PluginDescriptionFile(loader.getResourceAsStream("plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.init(description, new File(pluginsFolder, description.getName()));
		description.getCommands().forEach((name, info) -> {
			Command command = new Command((String) info.get("usage"));
			commands.put(name, command);
			commands.put(description.getName().toLowerCase() + ":" + name, command);
			owners.put(command, plugin);
		});
		plugins.add(plugin);
		plugin.onEnable();
		return plugin;
	}

	// Runs a typed command for the sender; a false answer sends the command's usage.
	public void dispatch(CommandSender sender, String line){
		// Runs of spaces collapse here, so "a  b" gives two arguments, whereas Bukkit splits on
		// each single space and keeps the empty ones.
		String[] words = line.trim().replaceFirst("^/", "").split(" +");
		Command command = commands.get(words[0].toLowerCase());
		if (command == null){
			sender.sendMessage("Unknown command.");
		}
		else if (!owners.get(command).onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length))){
			sender.sendMessage(command.getUsage().replace("<command>", words[0]));
		}
	}

	public static void main(String[] args) throws Exception {
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
		Server server = new Server();
		for (File jar : new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"))){
			server.load(new URLClassLoader(new URL[]{ jar.toURI().toURL() }), jar.getParentFile());
		}
		Player player = new Player(){
			public void sendMessage(String message){
				System.out.println("[to player] " + message);
			}

			public ItemStack getItemInHand(){
				return hand;
			}
		};
		Scanner in = new Scanner(System.in, StandardCharsets.UTF_8);
		for (String line; in.hasNextLine() && !(line = in.nextLine().trim()).equals("stop"); ){
			if (line.startsWith("hold")){
				String type = line.substring(4).trim();
				hand = type.isEmpty() ? new ItemStack(Material.AIR, 0) : new ItemStack(Material.valueOf(type), 1);
			}
			else if (line.startsWith("/")){
				server.dispatch(player, line);
				System.out.println("In hand: " + hand.getType() + " x" + hand.getAmount() + ", name "
						+ hand.getItemMeta().getDisplayName() + ", lore " + hand.getItemMeta().getLore());
			}
			else {
				server.dispatch(System.out::println, line);
			}
		}
		server.plugins.forEach(JavaPlugin::onDisable);
	}
}
