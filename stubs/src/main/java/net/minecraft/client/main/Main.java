// Stand-in for Minecraft's client entry point: starts the stand-in game, then sends each line of standard
// input as a command typed by the local player and prints what the game shows that player.
package net.minecraft.client.main;

import java.io.*;
import standin.host.*;

public final class Main {
    private Main() {}

    public static void main(String[] args) throws Exception {
        Game game = Game.get();
        game.mc.gui.display = System.out::println;
        System.out.println("Loaded mods: " + String.join(", ", Loader.mods().keySet()));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.isBlank()) continue;
            System.out.println("> " + line);
            game.command(line.trim());
            game.tick();
        }
    }
}
