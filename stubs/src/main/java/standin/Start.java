// Start of the stand-in server (not the real server): from its working folder it loads every jar in
// plugins/, ticks 20 times a second, and runs console lines from standard input on the tick thread.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.bukkit.Server;

public final class Start {
    private Start() {
    }

    /** The arguments name companion plug-ins (e.g. LuckPerms PlaceholderAPI), registered first. */
    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."));
        for (String name : args) {
            server.addCompanion(name);
        }
        File[] jars = server.getPluginsFolder().listFiles((dir, name) -> name.endsWith(".jar"));
        for (File jar : jars == null ? new File[0] : jars) {
            server.loadPlugin(new URLClassLoader(new URL[]{jar.toURI().toURL()}, Start.class.getClassLoader()));
        }

        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                for (String line = in.readLine(); line != null; line = in.readLine()) {
                    lines.add(line.trim());
                }
            } catch (IOException e) {
                server.getLogger().warning("Console input failed: " + e);
            }
            // The end of standard input acts as stop.
            lines.add("stop");
        });
        reader.setDaemon(true);
        reader.start();

        while (true) {
            long tickStart = System.currentTimeMillis();
            for (String line = lines.poll(); line != null; line = lines.poll()) {
                if (line.equals("stop")) {
                    server.disablePlugins();
                    // bStats keeps a thread of its own running.
                    System.exit(0);
                }
                runConsoleLine(server, line);
            }
            server.tick(1);
            Thread.sleep(Math.max(0, 50 - (System.currentTimeMillis() - tickStart)));
        }
    }

    private static void runConsoleLine(Server server, String line) {
        String[] words = line.split("\\s+", 3);
        try {
            switch (words[0]) {
                case "" -> { }
                case "join" -> server.join(words[1]);
                case "quit" -> server.quit(words[1]);
                case "chat" -> server.player(words[1]).chat(words[2]);
                default -> server.dispatchCommand(server.getConsoleSender(), line);
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            server.print("Usage: join <player> | quit <player> | chat <player> <text> | stop | a command");
        }
    }
}
