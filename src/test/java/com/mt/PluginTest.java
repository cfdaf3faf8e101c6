package com.mt;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

/** Starts the built plugin in the stand-in server, in a fresh folder, and runs console lines. */
abstract class PluginTest {

	@TempDir
	File root;
	private final ByteArrayOutputStream output = new ByteArrayOutputStream();
	private StandInServer server;

	/** Starts the server; pairs of texts replace the first in the bundled config by the second. */
	String start(boolean vault, String... configEdits) throws Exception {
		if (configEdits.length > 0) {
			String config = Files.readString(Path.of("target/classes/config.yml"));
			for (int i = 0; i < configEdits.length; i += 2) {
				config = config.replace(configEdits[i], configEdits[i + 1]);
			}
			Files.createDirectories(file("config.yml").getParent());
			Files.writeString(file("config.yml"), config);
		}
		output.reset();
		server = new StandInServer(root, vault, new PrintStream(output, true));
		server.load(new File("target/classes").toURI().toURL());
		return output.toString();
	}

	/** Runs the console lines and returns all that they printed. */
	String run(String... lines) {
		output.reset();
		for (String line : lines) {
			server.handle(line);
		}
		return output.toString();
	}

	String tick(int ticks) {
		output.reset();
		for (int i = 0; i < ticks; i++) {
			server.tick();
		}
		return output.toString();
	}

	Path file(String name) {
		return root.toPath().resolve("plugins/CellPhone/" + name);
	}

	String read(String name) throws IOException {
		return Files.readString(file(name));
	}

	static void has(String output, String... parts) {
		for (String part : parts) {
			assertTrue(output.contains(part), "missing \"" + part + "\" in:\n" + output);
		}
	}

	static void lacks(String output, String part) {
		assertFalse(output.contains(part), "unexpected \"" + part + "\" in:\n" + output);
	}
}
