// Stand-in for the host: a Minecraft server with Vault and an economy plugin, reduced to what the
// plugin needs. It loads the plugin jar, keeps the online players, hands on chat, commands and
// events, runs timers at 20 ticks a second and prints all that a player or the console receives.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import net.md_5.bungee.api.ChatColor;
import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server {

	private final File workingDirectory;
	private final PrintStream out;
	private final MemoryEconomy economy;
	private final PluginManager pluginManager = new PluginManager();
	private final ServicesManager servicesManager = new ServicesManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final Map<String, OnlinePlayer> players = new LinkedHashMap<>();
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final Set<String> defaultPermissions = new HashSet<>();
	private final Sender console = new Sender("CONSOLE");
	private JavaPlugin plugin;
	private boolean running = true;

	/** Without Vault the server has neither the Vault plugin nor an economy. */
	public StandInServer(File workingDirectory, boolean vault, PrintStream out) {
		this.workingDirectory = workingDirectory;
		this.out = out;
		this.economy = vault ? new MemoryEconomy() : null;
		console.op = true;
		if (vault) {
			pluginManager.addPlugin("Vault", new Plugin() {});
			servicesManager.register(Economy.class, economy);
		}
		Bukkit.setServer(this);
	}

	public static void main(String[] args) throws Exception {
		StandInServer server = new StandInServer(new File("."), !Arrays.asList(args).contains("--no-vault"), System.out);
		server.load(new File(args[0]).toURI().toURL());
		Thread ticker = new Thread(() -> {
			while (true) {
				try {
					Thread.sleep(50);
					server.tick();
				} catch (InterruptedException e) {
					return;
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
			}
		});
		ticker.setDaemon(true);
		ticker.start();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null) {
			try {
				if (!server.handle(line)) {
					break;
				}
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
		server.handle("stop");
		System.exit(0);
	}

	/**
	 * Loads the plugin from a jar or class folder: reads its plugin.yml, creates its main class,
	 * gives it plugins/&lt;name&gt;/ and its commands, and enables it. Each load has its own class
	 * loader, so a new start begins with fresh classes.
	 */
	@SuppressWarnings("unchecked")
	public synchronized void load(URL location) throws Exception {
		ClassLoader loader = new PluginClassLoader(location, getClass().getClassLoader());
		Map<String, Object> description;
		try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
			description = new Yaml().load(in);
		}
		String name = (String) description.get("name");
		for (String command : ((Map<String, Object>) description.getOrDefault("commands", Map.of())).keySet()) {
			commands.put(command.toLowerCase(), new PluginCommand());
		}
		((Map<String, Map<String, Object>>) description.getOrDefault("permissions", Map.of())).forEach((permission, info) -> {
			if (Boolean.TRUE.equals(info.get("default"))) {
				defaultPermissions.add(permission);
			}
		});
		Logger logger = Logger.getAnonymousLogger();
		logger.setUseParentHandlers(false);
		logger.addHandler(new Handler() {
			@Override
			public void publish(LogRecord record) {
				out.println("[" + name + "] " + record.getLevel() + ": " + record.getMessage());
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		});
		plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, new File(workingDirectory, "plugins" + File.separator + name), commands, logger);
		pluginManager.addPlugin(name, plugin);
		plugin.onEnable();
	}

	/**
	 * Runs one console line: join, quit, kick and op with a name, deposit with a name and an
	 * amount, "name: text" for a player's chat or /command, stop, or else a console command.
	 * Returns false once the server has stopped.
	 */
	public synchronized boolean handle(String line) {
		String[] words = line.trim().split("\\s+");
		if (!running || words[0].isEmpty()) {
			return running;
		}
		if (words[0].endsWith(":") && words.length > 1) {
			OnlinePlayer player = players.get(words[0].substring(0, words[0].length() - 1).toLowerCase());
			String text = line.substring(line.indexOf(':') + 1).trim();
			if (player == null) {
				out.println("No such player online");
			} else if (text.startsWith("/")) {
				dispatch(player, text.substring(1));
			} else {
				AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, text, new LinkedHashSet<>(players.values()));
				pluginManager.callEvent(event);
				for (Player recipient : event.getRecipients()) {
					recipient.sendMessage("<" + player.getName() + "> " + event.getMessage());
				}
			}
			return true;
		}
		String action = words[0].toLowerCase();
		OnlinePlayer player = words.length > 1 ? players.get(words[1].toLowerCase()) : null;
		if (action.equals("stop")) {
			plugin.onDisable();
			running = false;
		} else if (action.equals("join") && words.length > 1) {
			players.put(words[1].toLowerCase(), new OnlinePlayer(words[1]));
		} else if (Set.of("quit", "kick", "op", "deposit").contains(action) && player == null) {
			out.println("No such player online");
		} else if (action.equals("quit") || action.equals("kick")) {
			pluginManager.callEvent(action.equals("quit") ? new PlayerQuitEvent(player) : new PlayerKickEvent(player));
			players.remove(words[1].toLowerCase());
		} else if (action.equals("op")) {
			player.op = true;
		} else if (action.equals("deposit") && economy != null && words.length > 2) {
			economy.deposit(player.getName(), Double.parseDouble(words[2]));
		} else if (action.equals("deposit")) {
			out.println("Usage: deposit <player> <amount>, with Vault");
		} else {
			dispatch(console, line);
		}
		return running;
	}

	/** Advances the timers by one tick. */
	public synchronized void tick() {
		if (running) {
			scheduler.tick();
		}
	}

	private void dispatch(CommandSender sender, String commandLine) {
		String[] words = commandLine.trim().split("\\s+");
		PluginCommand command = commands.get(words[0].toLowerCase());
		if (command == null || command.getExecutor() == null) {
			sender.sendMessage("Unknown command");
			return;
		}
		command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	@Override
	public Player getPlayer(String name) {
		Player exact = getPlayerExact(name);
		if (exact != null) {
			return exact;
		}
		return players.values().stream().filter(player -> player.getName().toLowerCase().startsWith(name.toLowerCase()))
				.min(Comparator.comparingInt(player -> player.getName().length())).orElse(null);
	}

	@Override
	public Player getPlayerExact(String name) {
		return players.get(name.toLowerCase());
	}

	@Override
	public PluginManager getPluginManager() {
		return pluginManager;
	}

	@Override
	public ServicesManager getServicesManager() {
		return servicesManager;
	}

	@Override
	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	/** The console, or the base of a player. */
	private class Sender implements CommandSender {

		private final String name;
		boolean op;

		Sender(String name) {
			this.name = name;
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public void sendMessage(String message) {
			out.println("[" + name + "] " + ChatColor.stripColor(message));
		}

		@Override
		public boolean hasPermission(String permission) {
			return op || defaultPermissions.contains(permission);
		}

		@Override
		public boolean isOp() {
			return op;
		}
	}

	/** One object per online player, for as long as the player stays. */
	private class OnlinePlayer extends Sender implements Player {

		OnlinePlayer(String name) {
			super(name);
		}

		@Override
		public Location getLocation() {
			return new Location();
		}

		@Override
		public void playSound(Location location, Sound sound, float volume, float pitch) {
		}
	}

	/** Looks in the plugin's own jar first, as a server gives each plugin its own loader. */
	private static class PluginClassLoader extends URLClassLoader {

		PluginClassLoader(URL location, ClassLoader parent) {
			super(new URL[] {location}, parent);
		}

		@Override
		protected synchronized Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
			Class<?> loaded = findLoadedClass(name);
			if (loaded == null) {
				try {
					loaded = findClass(name);
				} catch (ClassNotFoundException e) {
					return super.loadClass(name, resolve);
				}
			}
			return loaded;
		}

		@Override
		public URL getResource(String name) {
			URL url = findResource(name);
			return url != null ? url : super.getResource(name);
		}
	}
}
