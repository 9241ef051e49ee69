/*
 * Checks the MIDlet's lifecycle: the title after start, a pause during play that waits in state
 * 103, and the title bar exit that finishes the game and stops its loop thread.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;

public class StartTest {
	@Test
	public void waitScreenThenTitle() throws Exception {
		Sichuan game = Game.start();
		assertEquals(2, game.getState());
	}

	@Test
	public void pauseInPlayWaitsForAKeyThenTitle() throws Exception {
		Sichuan game = Game.start();
		Game.deal(game, false);
		MIDletAccess host = MIDletBridge.getMIDletAccess(game);
		host.pauseApp();
		Game.await(game, 103);
		host.startApp();
		// startApp after a pause keeps the existing loop, so one GameLoop thread runs.
		Game.until(() -> loops() == 1);
		Game.key(game, ((Canvas) Sichuan.getCanvas(game)).getKeyCode(Canvas.FIRE));
		Game.await(game, 2);
	}

	@Test
	public void titleBarRightEndsTheGame() throws Exception {
		Sichuan game = Game.start();
		Game.tap(game, 200, 240);
		assertTrue(Sichuan.isFinished(game));
		Game.until(() -> loops() == 0);
	}

	private static long loops() {
		return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof GameLoop).count();
	}
}
