// Stand-in for Bukkit's ItemStack: type, amount and a meta handed out as a copy.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
	private final Material type;
	private final int amount;
	private ItemMeta meta = new ItemMeta();

	public ItemStack(Material type, int amount){
		this.type = type;
		this.amount = amount;
	}

	public Material getType(){
		return type;
	}

	public int getAmount(){
		return amount;
	}

	public ItemMeta getItemMeta(){
		ItemMeta copy = new ItemMeta();
		copy.setDisplayName(meta.getDisplayName());
		copy.setLore(meta.getLore());
		return copy;
	}

	public void setItemMeta(ItemMeta meta){
		this.meta = meta;
	}
}
