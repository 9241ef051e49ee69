import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the real Sichuan MIDlet in MicroEmulator's headless runner, with the project's device, and
 * drives it through Screen's taps and keys while the GameLoop's repaints run the screen states.
 */
class Game {
	static Sichuan start() throws Exception {
		System.setProperty("java.awt.headless", "true");
		Headless.main(new String[] {"--device", "sichuan/device.xml", "--appclassloader", "system", "Sichuan"});
		Sichuan game = (Sichuan) MIDletBridge.getCurrentMIDlet();
		await(game, 2);
		return game;
	}

	static void await(Sichuan game, int state) throws InterruptedException {
		for (int t = 0; t < 200 && game.getState() != state; t++) {
			Thread.sleep(25);
		}
		if (game.getState() != state) {
			throw new AssertionError("state " + game.getState() + ", not " + state);
		}
	}
}
