/*
 * Handles three player commands for a Bukkit server: naming the held item, setting its lore, and
 * reporting the plugin version. onCommand picks a handler from the lowercased label. The name and
 * lore handlers take the same path: reject non-player senders and empty arguments, read the held
 * stack, join the arguments with spaces, cut the text to a length limit read from the config, turn
 * ampersand codes into chat colours, then hand the result to NamedItemStack. onEnable saves the
 * config with its defaults copied in, so the two length keys can be read later.
 */
package stick.name.plugin;

import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public final class StickName extends JavaPlugin {
	public final Logger logger = Logger.getLogger("Minecraft");
	public static StickName plugin;    

    /**
     * Copying the defaults before saving writes any missing default keys into the saved config
     * file.
     */
    public void onEnable(){
        PluginDescriptionFile pdfFile = this.getDescription();
        this.logger.info(pdfFile.getName() + " Version " + pdfFile.getVersion() + " has been Plugged in!");
        getConfig().options().copyDefaults(true);
        this.saveConfig();
    }
    
    public void onDisable() {
        PluginDescriptionFile pdfFile = this.getDescription();
		this.logger.info(pdfFile.getName() + " has been Unplugged!");
    }
    
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args){
        // Lowercasing makes the label match regardless of case, so "SetName" reaches the same
        // handler as "setname".
        String command = commandLabel.toLowerCase();
        switch (command){
        	case "setname":
        		return setName(sender, args);
        		
        	case "setlore":
        		return setLore(sender, args);
        		
        	case "stickversion":
        		return version(sender, args);
        		        	
        }
        // Returning false for an unknown label lets Bukkit show the command's usage text.
        return false;
    }
    
    // Set name of item in hand to args[]
    private boolean setName(CommandSender sender, String[] args){
        if (!(sender instanceof Player)){
            sender.sendMessage(ChatColor.RED + "[StickNamer] " + ChatColor.DARK_GREEN + "Please log in to use this command.");
            return true;
        }
        
        if (args.length == 0){
        	sender.sendMessage(ChatColor.RED + "[StickNamer] " + ChatColor.DARK_GREEN + "You need a name for your item genius!");
        	sender.sendMessage(ChatColor.RED + "[StickNamer] " + ChatColor.GREEN + "/setname [name]");
        	return true;
        }

        Player player = (Player) sender;
        ItemStack item = player.getItemInHand();
        String itemType, itemName, finalName;
        
        // An amount of zero stands for an empty hand. This branch does not return early, so the
        // method still reaches its final return true.
        if (item.getAmount() == 0){
            sender.sendMessage(ChatColor.RED + "[StickNamer] " + ChatColor.DARK_GREEN + "You aren't holding anything genius!");
        }
        else {
        	// Enum names such as DIAMOND_SWORD become "DIAMOND SWORD"; the message below shows
        	// this as "Diamond sword".
        	itemType = item.getType().toString().replace("_", " ");
        	// Arguments cannot be empty here, because the check above already returned, so
        	// combineSplit always receives at least one word.
        	itemName = combineSplit(0, args, " ");
        	
        	int maxLength = getConfig().getInt("MaxNameLength");
        	
        	// Truncation runs before colour codes are translated, so each "&a"-style code counts
        	// as two characters. Example: with a limit of 3, "Hi there" is cut to "Hi " and
        	// trimmed to "Hi". If the key is missing, getInt returns 0 and the name becomes empty.
        	if (itemName.length() > maxLength){ itemName = itemName.substring(0, maxLength).trim(); }
        	
        	finalName = StickName.getFormattedName(itemName);
        	NamedItemStack.setItemName(item, finalName);
        	sender.sendMessage(ChatColor.RED + "[StickNamer] " + ChatColor.DARK_GREEN + "Your " 
        			+ ChatColor.GREEN + (itemType.charAt(0) + "").toUpperCase() + itemType.substring(1).toLowerCase()
        			+ ChatColor.DARK_GREEN + " has been renamed to " + ChatColor.RESET + finalName);
        	
        }
        return true;
    }
    
    // set the lore for the item in your hand.
    private boolean setLore(CommandSender sender, String[] args){
        if (!(sender instanceof Player)){
            sender.sendMessage(ChatColor.RED + "[StickNamer] " + ChatColor.DARK_GREEN + "Please log in to use this command.");
        	return true;
        }
        
        if (args.length == 0){
        	sender.sendMessage(ChatColor.RED + "[StickNamer] " + ChatColor.DARK_GREEN + "You need to put in lore genius." );
        	sender.sendMessage(ChatColor.RED + "[StickNamer] " + ChatColor.GREEN + "/setlore <name>");
        	return true;
        }

        Player player = (Player) sender;
        ItemStack item = player.getItemInHand();
        String itemType, itemLore, finalLore;
        
        // Unlike setName, this returns at once for an empty hand.
        if (item.getAmount() == 0){
        	sender.sendMessage(ChatColor.RED + "[StickNamer] " + ChatColor.DARK_GREEN + "You need to be holding something genius!");
        	return true;
        }
        
        itemType = item.getType().toString().replace("_", " ");
        itemLore = combineSplit(0, args, " ");
        
        int maxLengthLore = getConfig().getInt("MaxLoreLength");
        
        // Uses its own MaxLoreLength limit, but the cut and trim work as in setName.
        if(itemLore.length() > maxLengthLore){
        	itemLore = itemLore.substring(0, maxLengthLore).trim();
        }
        
        finalLore = getFormattedName(itemLore);
        // The lore is passed as one string, however many words were given.
        NamedItemStack.setItemLore(item, finalLore);
        sender.sendMessage(ChatColor.RED + "[Sticknamer] " + ChatColor.RESET + finalLore 
        		+ ChatColor.DARK_GREEN + " lore added to " + ChatColor.GREEN + (itemType.charAt(0) 
        		+ "").toUpperCase()+ itemType.substring(1).toLowerCase() + ChatColor.DARK_GREEN+ ".");
    	
        return true;
    }
    
    // get the current version of the plugin
    private boolean version(CommandSender sender, String[] args){
		PluginDescriptionFile pdfFile = this.getDescription();  
		sender.sendMessage(ChatColor.DARK_PURPLE + "You're are currently using StickNamer version "
				+ pdfFile.getVersion() +"!");
    	
    	return true;
    }
    
    // set chat colors for name and lore.
    public static String getFormattedName(String fixName){
    	// Each replace swaps a two-character code for the matching ChatColor sequence. Only these
    	// lowercase codes match, so "&A" or "&z" stay unchanged.
    	fixName = fixName.replace("&0", ChatColor.BLACK.toString());
    	fixName = fixName.replace("&1", ChatColor.DARK_BLUE.toString());
    	fixName = fixName.replace("&2", ChatColor.DARK_GREEN.toString());
    	fixName = fixName.replace("&3", ChatColor.DARK_AQUA.toString());
    	fixName = fixName.replace("&4", ChatColor.DARK_RED.toString());
    	fixName = fixName.replace("&5", ChatColor.DARK_PURPLE.toString());
    	fixName = fixName.replace("&6", ChatColor.GOLD.toString());
    	fixName = fixName.replace("&7", ChatColor.GRAY.toString());
    	fixName = fixName.replace("&8", ChatColor.DARK_GRAY.toString());
    	fixName = fixName.replace("&9", ChatColor.BLUE.toString());
    	fixName = fixName.replace("&a", ChatColor.GREEN.toString());
    	fixName = fixName.replace("&b", ChatColor.AQUA.toString());
    	fixName = fixName.replace("&c", ChatColor.RED.toString());
    	fixName = fixName.replace("&d", ChatColor.LIGHT_PURPLE.toString());
    	fixName = fixName.replace("&e", ChatColor.YELLOW.toString());
    	fixName = fixName.replace("&f", ChatColor.WHITE.toString());
    	fixName = fixName.replace("&l", ChatColor.BOLD.toString());
    	fixName = fixName.replace("&m", ChatColor.STRIKETHROUGH.toString());
    	fixName = fixName.replace("&n", ChatColor.UNDERLINE.toString());
    	fixName = fixName.replace("&o", ChatColor.ITALIC.toString());
    	fixName = fixName.replace("&k", ChatColor.MAGIC.toString());
    	fixName = fixName.replace("&r", ChatColor.RESET.toString());
		return fixName;
    }
    
    // combines substrings in an array into one string.
    public String combineSplit(int startIndex, String[] words, String separator){
        // Each word from startIndex onward gets the separator appended after it, so the result
        // always ends with one extra separator.
        StringBuilder buildString = new StringBuilder();
        
        for (int i = startIndex; i < words.length; i++){
            buildString.append(words[i]);
            buildString.append(separator);
        }
        
        // Removes the character where that trailing separator starts. Example: ["a","b"] with " "
        // builds "a b" plus a trailing space (length 4), and deleting index 3 gives "a b". If
        // startIndex is past the last word, the builder is empty and the index is negative, so the
        // call throws.
        buildString.deleteCharAt(buildString.length() - separator.length());
        return buildString.toString();
    }
}
