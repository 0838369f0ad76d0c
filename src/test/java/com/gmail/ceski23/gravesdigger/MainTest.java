/*
 * Checks enabling, disabling and message lookup. The first test writes its own config.yml before
 * enabling, to show that an existing file is kept. It then reads the console, where Metrics prints
 * each plotter's value. The second test enables with defaults and calls MessagesManager directly.
 */
package com.gmail.ceski23.gravesdigger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;

public class MainTest extends ServerTest
{
	@Test
	public void enableSavesResourcesKeepsConfigAndDisableSaysStop() throws Exception
	{
		// The later yaml read through plugin.getDataFolder returns brick, which confirms this is
		// the plugin's data folder.
		final File config = new File(folder.getRoot(), "plugins/GravesDigger/config.yml");
		config.getParentFile().mkdirs();
		Files.write(config.toPath(), "lang: en_US\nmaterial: brick\n".getBytes(StandardCharsets.UTF_8));

		enable();

		assertTrue(data("en_US.yml").exists());
		assertTrue(data("regions.yml").exists());
		assertEquals("brick", yaml("config.yml").getString("material"));
		final List<String> console = server.getConsoleSender().getMessages();
		// The materialofgrave graph follows the configured material, giving brick 1 and
		// cobblestone 0.
		assertTrue(console.contains("[Metrics] GravesDigger materialofgrave: Brick = 1"));
		assertTrue(console.contains("[Metrics] GravesDigger materialofgrave: Cobblestone = 0"));
		assertEquals("[GravesDigger] \u00A7aPlugin enabled.", console.get(console.size() - 1));

		server.getPluginManager().disablePlugin(plugin);
		assertEquals("[GravesDigger] \u00A7cPlugin disabled.", console.get(console.size() - 1));
	}

	@Test
	public void messagesFillPlaceholdersAndTitle() throws Exception
	{
		enable();
		assertEquals("cobblestone", yaml("config.yml").getString("material"));
		final MessagesManager mm = new MessagesManager(plugin);

		// With true, the coloured plugin tag is put in front. The name and the count fill the
		// message's placeholders.
		assertEquals("\u00A78[\u00A77GravesDigger\u00A78]\u00A7f \u00A77You dug up the grave of \u00A7fSteve \u00A77and got \u00A7f3 \u00A77stacks of items.",
				mm.getMessage("grave", "Steve", 3, null, true));
		assertEquals("\u00A77No grave will stand in region \u00A7fspawn\u00A77.", mm.getMessage("regionAdd", null, 0, "spawn", false));

		// An unknown key gives a red placeholder text and logs the key that is missing from
		// en_US.yml.
		assertEquals("\u00A7c[Missing message]", mm.getMessage("nosuch"));
		final List<String> console = server.getConsoleSender().getMessages();
		assertEquals("\u00A7cUnknown message: \u00A7lnosuch. Check en_US.yml", console.get(console.size() - 1));
	}
}
