/*
 * Runs a text script of input commands against the game from start to stop and writes the
 * screenshots it asks for to a directory.
 */
package com.taldanex;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the game on a landscape 854x480 screen and plays a script of the player's input, one
 * command a line: {@code tap X Y}, {@code drag X1 Y1 X2 Y2}, {@code key NAME} (a KEYCODE_ name,
 * e.g. DPAD_UP, BACK), {@code wait MS} and {@code shot NAME} (writes NAME.png of the screen).
 * Not part of the test run:
 * {@code mvn -B test -Dtest=Launcher -Dscript=launcher/example.txt [-Dshots=target/shots]}
 */
@RunWith(HostRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
	@Test
	public void run() throws Exception {
		File shots = new File(System.getProperty("shots", "target/shots"));
		shots.mkdirs();
		Host host = new Host();
		host.start();
		for (String line : Files.readAllLines(Paths.get(System.getProperty("script", "launcher/example.txt")))) {
			// A blank line splits to one empty word, and a # line's first word matches no command,
			// so both fall to default.
			String[] w = line.trim().split("\\s+");
			switch (w[0]) {
				case "tap": host.tap(num(w, 1), num(w, 2)); break;
				case "drag": host.touch(num(w, 1), num(w, 2), num(w, 3), num(w, 4)); break;
				case "key": host.key(w[1]); break;
				case "wait": host.run(num(w, 1)); break;
				case "shot": host.shot(new File(shots, w[1] + ".png")); break;
				default: break; // blank lines and # comments
			}
		}
		// A bad line throws before this point, ending the test without stop.
		host.stop();
	}

	private static int num(String[] w, int i) {
		// A missing argument throws ArrayIndexOutOfBoundsException, and a non-numeric one throws
		// NumberFormatException.
		return Integer.parseInt(w[i]);
	}
}
