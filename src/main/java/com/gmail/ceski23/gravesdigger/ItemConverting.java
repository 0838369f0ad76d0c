/*
 * Serialises a player inventory into one string and rebuilds a random share of it as item stacks.
 * toString writes one ';'-separated record per non-empty slot. fromString reads those records
 * back, skipping the text before the first ';', and draws random amounts from them until the
 * requested percentage of the total item count has been handed out.
 */
package com.gmail.ceski23.gravesdigger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class ItemConverting
{
	public Main plugin;
	
	public ItemConverting(Main instance)
	{
		plugin = instance;
	}
	
	public String toString(final PlayerInventory eq)
   	{
   		String strItems = null;
    		
   		for (final ItemStack item : eq)
   		{
   			if (item == null)
   				continue;
   			
   			strItems = strItems + ";@n:" + item.getType() + "@m:" + item.getDurability() + "@a:" + item.getAmount();
   			
   			final Map<Enchantment, Integer> enchantments = item.getEnchantments();
   			if(enchantments.size() > 0)
   			{
   				strItems = strItems+"@e:";
   				for(final Map.Entry<Enchantment, Integer> ench : enchantments.entrySet())
   				{
   					strItems = strItems + ench.getKey().getName() + "#" + ench.getValue() + ",";
   				}
   			}
   		}
    		
    	return strItems;
   	}

	/**
	 * The target count is ceil(total * percentage / 100); e.g. stacks of 10 and 5 at 50 give
	 * ceil(7.5) = 8.
	 */
	public List<ItemStack> fromString(final String items, final int percentage)
   	{
   		final String[] strItems = items.split(";");
    		int allItemsAmount = 0;
    		final List<ItemStack> lista = new ArrayList<ItemStack>();

    		// Index 0 is the prefix before the first ';' and is never an item.
    		for(int i = 1; i < strItems.length; i++)
    		{
    			final String[] values = strItems[i].split("@");
				final String[] amount = values[3].split(":");
				allItemsAmount += Integer.parseInt(amount[1]);
    		}
    		
    		allItemsAmount = (int) Math.ceil((allItemsAmount * percentage) / 100.0);

			// Each pass picks a random record and a random amount from 0 to its count, redrawing
			// until it fits the remainder. A zero draw adds nothing and the pass repeats.
			while(allItemsAmount > 0)
			{
    			final int randomIndex = new Random().nextInt(strItems.length - 1) + 1;
    			int randomAmount = 1;

	    		final String[] values = strItems[randomIndex].split("@");
	    		final String[] name = values[1].split(":");
	    		final String[] meta = values[2].split(":");
	    		final String[] amount = values[3].split(":");

	    		if(Integer.parseInt(amount[1]) == 1) randomAmount = 1;
	    		else randomAmount = new Random().nextInt(Integer.parseInt(amount[1]) + 1);
	    		
	    		while (randomAmount > allItemsAmount)
	    		{
	    			randomAmount = new Random().nextInt(Integer.parseInt(amount[1]) + 1);
	    		}
	    			
	    		if(randomAmount > Integer.parseInt(amount[1]) || randomAmount <= 0) {/* invalid draw, pick again */}
	    		else
	    		{
		    		
		    		final ItemStack itemToAdd = new ItemStack(Material.getMaterial(name[1]), randomAmount, (short) Integer.parseInt(meta[1]));

		    		if(strItems[randomIndex].contains("@e"))
		    		{
			    		final String[] enchantments = values[4].split(":");
			    		final String[] enchants = enchantments[1].split(",");
			    		
			    		for(int i = 0; i < enchants.length; i++)
				    	{
			    			final String[] enchant = enchants[i].split("#");
			    			itemToAdd.addUnsafeEnchantment(Enchantment.getByName(enchant[0]), Integer.parseInt(enchant[1]));
				    	}
		    		}
		    		lista.add(itemToAdd);
		    		// Subtracts the taken amount from the record in place so later picks cannot
		    		// exceed what is left, e.g. @a:10 after taking 4 becomes @a:6.
		    		strItems[randomIndex] = strItems[randomIndex].replace("@" + values[1] + "@" + values[2] + "@" + values[3], "@" + values[1] + "@" + values[2] + "@" + amount[0] + ":" + Integer.toString(Integer.parseInt(amount[1]) - randomAmount));
		    		allItemsAmount -= randomAmount;
	    		}
    		}	
    		return lista;
   	}
}
