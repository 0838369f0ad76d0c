package com.gmail.ceski23.gravesdigger;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Random;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;

public class PlayerListener implements Listener{

	public PlayerListener(Main plugin) {
		this.plugin = plugin;
    }

	public Main plugin;
	
	ItemConverting ic = new ItemConverting(plugin);
	GravesManager  gm = new GravesManager(plugin);
	Reporter rep 	  = new Reporter(plugin);
	Regions rg 		  = new Regions(plugin);
	
	@SuppressWarnings("deprecation")
	@EventHandler
	public void onPlayerDeath(final PlayerDeathEvent event){
		final Player p = event.getEntity();
		PlayerInventory eq = p.getInventory();
		final String inventory = ic.toString(eq);
		// For a player who may get a grave, drops are cleared so the items exist only as the serialized
		// string; from here they are either stored with the grave or dropped again below.
		if (p.hasPermission("gravesdigger.makegrave")) event.getDrops().clear();
		 
		
		// Runs 5 ticks later on the main thread; the inventory string was taken beforehand, so
		// later changes to the player's inventory do not affect it.
		plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){

			@Override
			public void run() {
				if (p.hasPermission("gravesdigger.makegrave")){
				Location loc = event.getEntity().getLocation();
				loc = gm.FixLocation(loc);

				
				// Pliki
				File configFile = new File(plugin.getDataFolder(), "config.yml");
				Boolean allowed = true;
				// A copy is moved around by the checks below, so loc keeps the original grave
				// position.
				Location location = new Location(loc.getWorld(),loc.getX(),loc.getY(),loc.getZ(),loc.getYaw(),loc.getPitch());
				// Turns yaw into a quarter-turn index 0 to 3. For example, yaw -100 becomes 260,
				// then (260+45)/90 = 3; yaw 350 gives 395/90 = 4, which wraps to 0.
				int direction = (int) loc.getYaw();
				if (direction < 0) {
					   direction = direction + 360;
					   direction = ((direction + 45) / 90);
				  }else{
					  direction = ((direction + 45) / 90);
				  }
				  if (direction == 4){
					   direction = 0;
				  }

				// baza regionów do sprawdzania pozniej
				File regionsFile = new File(plugin.getDataFolder(), "regions.yml");
				YamlConfiguration regions = YamlConfiguration.loadConfiguration(regionsFile);
				List<String> regionsGD = regions.getStringList("regions");
				
				// Sprawdzam location na który umieszczana jest tablica
				if(allowed){
					// Each check runs only while allowed is still true, so the first failing check
					// decides the result and later checks are skipped.
					allowed = gm.CheckLocation(location);
				}
				
				// Sprawdzam location na którym umieszczana jest tablica na blacklist
				if(allowed){
					allowed = gm.CheckBlacklist(location, configFile);
				}
				
				// Sprawdzam location na obecnoœæ regionów
				if(plugin.worldguard && allowed){
					allowed = rg.CheckRegions(location,regionsGD);
				}

				//Sprawdzam location w którym stoi gracz
				
				location.setY(location.getY() + 1);

				// Checks the block one above the sign position.
				if(allowed){
					allowed = gm.CheckLocation(location);
				}
				
				// Sprawdzam location na obecnoœæ regionów
				if(plugin.worldguard && allowed){
					allowed = rg.CheckRegions(location,regionsGD);
				}
	
				
				
				//Zamieniam gracza na drzwi
				if (direction == 0){
					location.setZ(location.getZ() + 1);
				}else if (direction == 1){
					  location.setX(location.getX() - 1);
				}else if (direction == 2){
					  location.setZ(location.getZ() - 1);
				}else if (direction == 3){
					  location.setX(location.getX() + 1);
				}
				
				
				// Sprawdzam drzwi
				if(allowed){
					allowed = gm.CheckLocation(location);
				}

				//Sprawdzam location na ktorym tablica ma byc z drzwiami
				if(plugin.worldguard && allowed){
					allowed = rg.CheckRegions(location,regionsGD);
				}

				// Sprawdzam location pod dolnymi drzwiami
				
				location.setY(location.getY() - 1);

				if(allowed){
					allowed = gm.CheckLocation(location);
				}

				// Sprawdzam location na który umieszczana jest tablica
				if(allowed){
					allowed = gm.CheckBlacklist(location, configFile);
				}

				
				// Sprawdzam location pod spodem
				if(plugin.worldguard && allowed){
					allowed = rg.CheckRegions(location,regionsGD);
				}
				
				// If any spot fails, no grave is made and every stored item is dropped at the last
				// checked location, with percentage 100.
				if (allowed == false){
					List<ItemStack> lista = ic.fromString(inventory,100);
					for (ItemStack is: lista){
						location.getWorld().dropItem(location, is);
					}
					return;
				}
				
				// Uzyskujê zawartoœæ plików items i graves
				File itemsFile = new File(plugin.getDataFolder(), "items.yml");
				YamlConfiguration items = YamlConfiguration.loadConfiguration(itemsFile);
				
				File gravesFile = new File(plugin.getDataFolder(), "graves.yml");
				YamlConfiguration graves = YamlConfiguration.loadConfiguration(gravesFile);
				

				// Nick gracza
				String nick = p.getName();
				
				// Only one grave per nick is kept; the keys below overwrite any earlier grave of
				// the same player.
				gm.MakeGrave(nick,loc,gravesFile,configFile);
				
				// Zmienne potrzebne do zapisy w graves.yml
				// MakeGrave left loc below the sign: these are the sign's block coordinates, which
				// onPlayerInteract compares with the clicked sign.
				int x = loc.getBlockX();
				int y = loc.getBlockY()+1;
				int z = loc.getBlockZ();
	
				
				World w  = loc.getWorld();
				
				// Wszystko zapisane w yml
				items.set("players."+nick+".items",inventory);
				// Stored as "x,y,z,direction"; onPlayerInteract splits on
				// commas and reads indexes 0 to 3.
				graves.set("players."+nick+".coordinates", x+","+y+","+z+","+direction);
				graves.set("players."+nick+".world", w.getName());
				
				
				// Zapisuje plik yml
				try {
					items.save(itemsFile);
					graves.save(gravesFile);
				} catch (IOException e) {}

				
				

}
			}
		},5);
 }
	
	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent event) {
		MessagesManager mm = new MessagesManager(plugin);
		Player p = event.getPlayer();
		String nick = p.getName();
		boolean skeleton = false;
		// Only a right-clicked wall sign whose third line matches the grave marker counts as a
		// grave.
		if (event.getAction() == Action.RIGHT_CLICK_BLOCK) {
			if (event.getClickedBlock().getType() == Material.WALL_SIGN) {
				Sign sign = (Sign) event.getClickedBlock().getState();
				if (sign.getLine(2).equalsIgnoreCase("----- + -----")) {

					// Nick z tablicy - Umarlego
					String deadNick = sign.getLine(1);
					// W³asciwe pliki yml do wyciagniêcia przedmiotów i
					// wspórzêdnych grobu
					File itemsFile = new File(plugin.getDataFolder(), "items.yml");
					YamlConfiguration items = YamlConfiguration.loadConfiguration(itemsFile);

					File gravesFile = new File(plugin.getDataFolder(), "graves.yml");
					YamlConfiguration graves = YamlConfiguration.loadConfiguration(gravesFile);

					// Pobieranie ostatniego grobu umarlego - wspolrzednych i
					// rozdzielenie po przecinku

					String[] lastGrave;
					if (graves.isSet("players." + deadNick + ".coordinates")) {
						lastGrave = (graves.getString("players." + deadNick + ".coordinates")).split(",");
					} else {
						return;
					}

					// Porównanie grobu
					if (sign.getX() == Integer.parseInt(lastGrave[0]) && sign.getY() == Integer.parseInt(lastGrave[1])
							&& sign.getZ() == Integer.parseInt(lastGrave[2])
							&& p.getWorld().getName()
									.equals(graves.getString("players." + deadNick + ".world"))) {
						// The owner, players with gravesdigger.canrob, or ops may dig.
						if (nick.equals(deadNick) || (!nick.equals(deadNick) && p.hasPermission("gravesdigger.canrob"))
								|| p.isOp()) {

							// Dodawanie itemów do gracza
							int itemsAmount = 0;
							// Gives 0 to 5 bones; with 0 no bones are given and skeleton stays
							// false.
							int bonesAmount = new Random().nextInt(6);
							if (bonesAmount > 0){
								ItemStack is = new ItemStack(Material.BONE,bonesAmount);
								ItemMeta im = is.getItemMeta();
								im.setDisplayName(mm.getMessage("bones", deadNick, 0, null, false));
								is.setItemMeta(im);
								p.getInventory().addItem(is);
								skeleton = true;
							}
							if (items.isSet("players." + deadNick + ".items")) {
								File configFile = new File(plugin.getDataFolder(), "config.yml");
								YamlConfiguration config = YamlConfiguration.loadConfiguration(configFile);
								String itemy = items.getString("players." + deadNick + ".items");
								int percentage = config.getInt("percentage");
								// The configured percentage is passed with the stored items, while
								// a failed grave placement passes 100.
								List<ItemStack> lista = ic.fromString(itemy, percentage);
								itemsAmount = lista.size();
								for (ItemStack item : lista) {
									p.getInventory().addItem(item);
								}
								p.updateInventory();
								
							}



							// Komunikaty
							if (itemsAmount == 0) {
								if (skeleton){
									if (nick.equals(deadNick)) {
										p.sendMessage(mm.getMessage("skeletonOwner", null, 0, null, true));
									} else {
										p.sendMessage(mm.getMessage("skeleton", deadNick, 0, null, true));
									}
								}else{
									p.sendMessage(mm.getMessage("nothingToDig", null, 0, null, true));
								}
							} else {
								if (nick.equals(deadNick)) {
									p.sendMessage(mm.getMessage("graveOwner", null, itemsAmount, null, true));
								} else {
									p.sendMessage(mm.getMessage("grave", deadNick, itemsAmount, null, true));
								}
							}
							// Usuniêcie informacji o grobie
							items.set("players." + deadNick, null);
							graves.set("players." + deadNick, null);
							// Zapisuje zapisy do plików
							try {
								items.save(itemsFile);
								graves.save(gravesFile);
							} catch (IOException e) {
							}
							// Usuniêcie tabliczki
							Block znak = event.getClickedBlock();
							// The stored direction is passed so the grave is removed in the
							// orientation it was built in.
							gm.RemoveGrave(znak, Integer.parseInt(lastGrave[3]));
						
						
	

					
					}
				}
			}
		}
	}
	}
}
