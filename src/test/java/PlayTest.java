/*
 * Plays dealt rounds through Game's taps and checks the board and the selection. Each test starts
 * its own MIDlet and deals round 1, then mostly overwrites the card array with Game.board so that
 * each outcome does not hang on the random deal. Cells are indexed as 12 * row + column.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PlayTest {
	@Test
	public void selectDeselectThenRemoveAJoinedPair() throws Exception {
		Sichuan game = Game.start();
		Game.deal(game, false);
		// The first and last cards of row 1 made equal: a route joins them over row 0.
		game.card[22] = game.card[13];
		Game.cell(game, 1, 1);
		// Cell column 1, row 1 is index 12 * 1 + 1 = 13; a second tap on it clears the selection.
		assertEquals(13, game.selecting);
		Game.cell(game, 1, 1);
		assertEquals(-1, game.selecting);
		Game.cell(game, 1, 1, 10, 1);
		assertEquals(-1, game.card[13]);
		assertEquals(-1, game.card[22]);
		assertEquals(-1, game.selecting);
	}

	@Test
	public void tapsThatChangeNoSelection() throws Exception {
		Sichuan game = Game.start();
		Game.deal(game, false);
		Game.board(game, 29, 1, 1, 0, 2, 1, 0);
		Game.cell(game, 0, 0);
		assertEquals(-1, game.selecting);
		// Face 29 at column 5 does not match face 0, so the first card stays selected.
		Game.cell(game, 1, 1, 5, 1);
		assertEquals(13, game.selecting);
		// The last tap comes during the removal of the pair, and selects nothing.
		Game.cell(game, 2, 1, 5, 1);
		assertEquals(-1, game.selecting);
		assertEquals(-1, game.card[14]);
	}

	@Test
	public void buttonsDealAgainAndLeave() throws Exception {
		Sichuan game = Game.start();
		Game.deal(game, false);
		Game.board(game, -1);
		Game.tap(game, 50, 260);
		Game.until(() -> game.getState() == 101 && game.card[13] != -1);
		Game.tap(game, 190, 260);
		Game.await(game, 2);
	}

	@Test
	public void lastPairWinsTheRoundAndTheLastRoundEnds() throws Exception {
		Sichuan game = Game.start();
		Game.deal(game, false);
		// Only one pair is left, so removing it ends the round.
		Game.board(game, -1, 1, 1, 3, 2, 1, 3);
		Game.cell(game, 1, 1, 2, 1);
		Game.await(game, 105);
		assertEquals(1, game.round);
		Game.tap(game, 120, 140);
		Game.until(() -> game.getState() == 101 && game.card[13] != -1);

		Sichuan last = Game.start();
		Game.deal(last, true);
		Game.board(last, -1, 1, 1, 3, 2, 1, 3);
		Game.cell(last, 1, 1, 2, 1);
		Game.await(last, 201);
		Game.tap(last, 120, 140);
		Game.await(last, 2);
	}
}
