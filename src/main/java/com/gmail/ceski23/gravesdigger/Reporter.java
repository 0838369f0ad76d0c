/*
 * Writes a plain-text diagnostic report into a reports folder under the given path. It lists the
 * date and time, the passed version strings and each plugin name. MakeReport creates the folder,
 * opens a UTF-8 writer, prints the lines and closes the file in one call.
 */
package com.gmail.ceski23.gravesdigger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.bukkit.entity.Player;

public class Reporter {

	public Reporter(Main plugin) {
		this.plugin = plugin;
    }

	public Main plugin;
	
	public void MakeReport(String bukkitVersion, String gdVersion, List<String> plugins, String path, Player player){
		// This minute-precision stamp names the file, so two reports made in the same minute share
		// a name and the later overwrites the earlier.
		DateFormat calosc = new SimpleDateFormat("dd.MM.yy-HH.mm");
		DateFormat data = new SimpleDateFormat("dd.MM.yyyy");
		DateFormat godzina = new SimpleDateFormat("HH:mm:ss");

		Date date = new Date();
		PrintWriter writer = null;
		File reportFolder = new File(path+File.separator+"reports");
		// mkdirs also creates path itself when it is missing.
		if (!reportFolder.exists()) reportFolder.mkdirs();
		try {
		    writer = new PrintWriter(path+File.separator+"reports"+File.separator+"report-"+calosc.format(date)+".txt", "UTF-8");
		} catch (FileNotFoundException e) {
		    e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
		    e.printStackTrace();
		}
		// A string ending in \n, plus println's own line break, leaves a blank line after that
		// entry.
		writer.println("----------+ GravesDigger report +----------\n");
		
		writer.println("Date: " + data.format(date) + "  |  " + godzina.format(date));
		writer.println("GD version: " + gdVersion);
		writer.println("Bukkit version: " + bukkitVersion+"\n");
		
		writer.println("Plugins:");
		
		for (String plugin : plugins) {
			writer.println("- " + plugin);
		}
		writer.println("\n------------------+ END +------------------");

		writer.close();
	}

	
	
	
	
}
