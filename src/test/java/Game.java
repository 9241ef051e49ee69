import java.util.function.BooleanSupplier;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.impl.DeviceImpl;

/**
 * Starts the real Sichuan MIDlet in MicroEmulator's headless runner, with the project's device, and
 * drives it through Screen's taps and keys while the GameLoop's repaints run the screen states.
 */
class Game {
	private static Sichuan last;

	// Ends the game started before, then starts a new one and waits for the title.
	static Sichuan start() throws Exception {
		if (last != null && !Sichuan.isFinished(last)) {
			last.destroyApp(false);
		}
		System.setProperty("java.awt.headless", "true");
		Headless.main(new String[] {"--device", "sichuan/device.xml", "--appclassloader", "system", "Sichuan"});
		last = (Sichuan) MIDletBridge.getCurrentMIDlet();
		await(last, 2);
		return last;
	}

	static void await(Sichuan game, int state) throws InterruptedException {
		until(() -> game.getState() == state);
	}

	static void until(BooleanSupplier condition) throws InterruptedException {
		for (int t = 0; t < 200 && !condition.getAsBoolean(); t++) {
			Thread.sleep(25);
		}
		if (!condition.getAsBoolean()) {
			throw new AssertionError("waited 5 s in vain");
		}
	}

	// Taps at x, y pairs, sent one after the other as the host sends them, then waits for paints.
	static void tap(Sichuan game, int... xy) throws InterruptedException {
		for (int k = 0; k < xy.length; k += 2) {
			MIDletBridge.getMIDletAccess(game).getDisplayAccess().pointerPressed(xy[k], xy[k + 1]);
		}
		Thread.sleep(200);
		until(() -> game.eating == 0);
	}

	// Taps on the cells at column, row pairs of the board.
	static void cell(Sichuan game, int... xy) throws InterruptedException {
		int[] at = new int[xy.length];
		for (int k = 0; k < xy.length; k += 2) {
			at[k] = 20 * xy[k] + 10;
			at[k + 1] = 12 + 30 * xy[k + 1] + 15;
		}
		tap(game, at);
	}

	// A key press as the host sends it, then waits for paints.
	static void key(Sichuan game, int keyCode) throws InterruptedException {
		MIDletBridge.getMIDletAccess(game).getDisplayAccess().keyPressed(keyCode);
		Thread.sleep(200);
	}

	// From the title, through level select, deals round 1, or round 10 with the minus arrow.
	static void deal(Sichuan game, boolean last_round) throws InterruptedException {
		tap(game, 30, 240);
		await(game, 4);
		if (last_round) {
			tap(game, 35, 80);
		}
		tap(game, 120, 170);
		await(game, 101);
	}

	// Fills columns 1 to 10 of rows 1 to 6 with face fill (-1: empty) and empties the rest, then
	// sets the given cells, as column, row, face triples.
	static void board(Sichuan game, int fill, int... cells) {
		for (int k = 0; k < 108; k++) {
			game.card[k] = k % 12 >= 1 && k % 12 <= 10 && k / 12 >= 1 && k / 12 <= 6 ? fill : -1;
		}
		for (int k = 0; k < cells.length; k += 3) {
			game.card[12 * cells[k + 1] + cells[k]] = cells[k + 2];
		}
	}

	// The colour of the canvas at x, y, as the host shows it.
	static int pixel(int x, int y) {
		int[] rgb = new int[1];
		DeviceImpl.getEmulatorContext().getDisplayComponent().getDisplayImage().getRGB(rgb, 0, 1, x, y + 22, 1, 1);
		return rgb[0] & 0xffffff;
	}
}
