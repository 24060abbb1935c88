package com.skt.myshop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/**
 * The start (README): Robolectric is the Android host. Starts the stand-in servers on 127.0.0.1, points the app
 * at them, then either starts the manifest's launcher activity or carries out the user's script given by
 * -Dapp.script=FILE (see Host.exec for its commands). Screens go to target/screens. Its name matches none of
 * surefire's default includes, so `mvn test` skips it; `-Dtest=AppRun` runs it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRun {
	@Test
	public void run() throws Exception {
		StandIns.start();
		Host host = new Host(System.out, new File(System.getProperty("app.target", "target"), "screens"));
		String script = System.getProperty("app.script", "");
		List<String> lines = script.isEmpty() ? List.of("launch", "wait 3000", "screen", "shot launcher")
				: Files.readAllLines(new File(script).toPath(), StandardCharsets.UTF_8);
		for (String line : lines) {
			if (host.isKilled()) break;
			host.exec(line);
		}
		host.idle(500);
		System.out.println("== end of run");
	}
}
