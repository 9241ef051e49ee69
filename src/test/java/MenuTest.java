import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class MenuTest {
	@Test
	public void instructionsPageByTapAndKeys() throws Exception {
		Sichuan game = Game.start();
		Canvas screen = (Canvas) Sichuan.getCanvas(game);
		Game.tap(game, 120, 240);
		Game.await(game, 5000);
		// A key with no game action turns no page.
		Game.key(game, Canvas.KEY_NUM0);
		assertEquals(5000, game.getState());
		Game.tap(game, 120, 140);
		Game.await(game, 5001);
		Game.key(game, screen.getKeyCode(Canvas.UP));
		Game.await(game, 5002);
		Game.key(game, screen.getKeyCode(Canvas.FIRE));
		Game.await(game, 2);
	}

	@Test
	public void levelSelectWrapsAndDeals() throws Exception {
		Sichuan game = Game.start();
		Game.tap(game, 30, 240);
		Game.await(game, 4);
		Game.tap(game, 35, 80);
		assertEquals(9, game.round);
		Game.tap(game, 200, 80);
		assertEquals(0, game.round);
		Game.tap(game, 35, 80);
		Game.tap(game, 120, 170);
		Game.await(game, 101);
		// The deal: 60 cards in columns 1 to 10 of rows 1 to 6, each of the round's 30 faces an
		// even number of times, and the rest empty.
		int[] count = new int[30];
		for (int k = 0; k < 108; k++) {
			int x = k % 12, y = k / 12;
			if (x >= 1 && x <= 10 && y >= 1 && y <= 6) {
				count[game.card[k]]++;
			} else {
				assertEquals(-1, game.card[k]);
			}
		}
		for (int f = 0; f < 30; f++) {
			assertTrue(count[f] > 0 && count[f] % 2 == 0);
		}
		assertTrue(Game.pixel(30, 57) != game.col[3]);
	}
}
