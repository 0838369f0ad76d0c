/*
 * Drives the gravesdigger command through the server's dispatchCommand and checks the replies and
 * the files it writes. Each test starts from a freshly enabled plugin and a player named Steve.
 * Tests that need operator rights grant them first. The last test shows that a player without
 * them, or a command with missing words, gets the usage text.
 */
package com.gmail.ceski23.gravesdigger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.bukkit.entity.Player;
import org.junit.Before;
import org.junit.Test;

public class CommandsTest extends ServerTest
{
	private Player steve;

	@Before
	public void start() throws Exception
	{
		enable();
		steve = player("Steve", 3.5, 3.5, 0);
	}

	@Test
	public void reportByOpWritesTheReportFile() throws Exception
	{
		steve.setOp(true);
		server.dispatchCommand(steve, "gravesdigger report");

		// The greedy match removes everything up to the last white colour code, which leaves only
		// the report's file name for the pattern below.
		final String name = steve.getMessages().get(0).replaceAll(".*\u00A7f", "");
		assertTrue(name.matches("report-\\d\\d\\.\\d\\d\\.\\d\\d-\\d\\d\\.\\d\\d\\.txt"));
		final String report = new String(Files.readAllBytes(data("reports/" + name).toPath()), StandardCharsets.UTF_8);
		assertTrue(report.matches("(?s).*Date: \\d\\d\\.\\d\\d\\.\\d{4}  \\|  \\d\\d:\\d\\d:\\d\\d.*"));
		assertTrue(report.contains("GD version: 1.0"));
		assertTrue(report.contains("Bukkit version: " + server.getBukkitVersion()));
		assertTrue(report.contains("- GravesDigger"));

		// The console can ask for a report too, and only its final message is checked.
		server.dispatchCommand(server.getConsoleSender(), "gravesdigger report");
		final List<String> console = server.getConsoleSender().getMessages();
		assertTrue(console.get(console.size() - 1).contains("Report saved in the reports folder"));

		// The folder passed to MakeReport does not exist yet and the Reporter is built with null,
		// so the assertion shows MakeReport creates the reports folder itself and writes exactly
		// one file there.
		final File path = new File(folder.getRoot(), "missing");
		new Reporter(null).MakeReport("v", "1.0", Arrays.asList("GravesDigger"), path.getPath(), null);
		assertEquals(1, new File(path, "reports").list().length);
	}

	@Test
	public void regionAddAndRemoveEditTheList()
	{
		steve.setOp(true);
		server.dispatchCommand(steve, "gravesdigger region add spawn");
		// The second add of spawn must leave a single entry, and entries keep the order in which
		// they were first added.
		server.dispatchCommand(steve, "gravesdigger region add spawn");
		server.dispatchCommand(steve, "gravesdigger region add arena");
		assertEquals(Arrays.asList("spawn", "arena"), yaml("regions.yml").getStringList("regions"));
		assertTrue(steve.getMessages().get(0).endsWith("No grave will stand in region \u00A7fspawn\u00A77."));

		server.dispatchCommand(steve, "gravesdigger region remove spawn");
		assertEquals(Arrays.asList("arena"), yaml("regions.yml").getStringList("regions"));
		// Index 3 is the reply to the removal, because each of the three add commands, the
		// duplicate included, answered once at indexes 0 to 2.
		assertTrue(steve.getMessages().get(3).endsWith("Graves may stand in region \u00A7fspawn \u00A77again."));
	}

	@Test
	public void otherUseAndReportByNonOpGiveUsage()
	{
		for (final String line : new String[] {"gravesdigger", "gravesdigger region add", "gravesdigger report"})
			server.dispatchCommand(steve, line);
		final List<String> messages = steve.getMessages();
		// Exactly three messages means each line got one answer, and none was ignored or answered
		// twice.
		assertEquals(3, messages.size());
		for (final String message : messages)
			assertTrue(message.contains("Usage: \u00A7f/gravesdigger report"));
	}
}
