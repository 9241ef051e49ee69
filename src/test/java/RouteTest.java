import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Routes searched by Screen when a card is tapped after an equal one; face 29 fills the rest. */
public class RouteTest {
	// The pair is the first and last cell; the cells between are set as listed (-1 empties one).
	static final int[][] JOINED = {
		{2, 2, 0, 3, 2, 0}, // neighbours
		{2, 2, 0, 3, 2, -1, 4, 2, -1, 5, 2, 0}, // a straight line
		{2, 2, 0, 3, 2, -1, 4, 2, -1, 4, 3, 0}, // one corner
		{2, 1, 0, 5, 1, 0}, // two corners, over row 0 outside the cards
	};
	static final int[][] NOT_JOINED = {
		{3, 3, 0, 4, 3, -1, 4, 4, -1, 5, 4, -1, 5, 5, 0}, // four segments
		{2, 2, 0, 3, 2, -1, 5, 2, 0}, // blocked by the card at column 4
		{11, 2, 0, 11, 3, 29, 11, 4, 0}, // blocked at column 11, the last one
	};

	@Test
	public void joinedPairsAreRemoved() throws Exception {
		tapPairs(JOINED, -1);
	}

	@Test
	public void otherPairsStayAndTheSelectionClears() throws Exception {
		tapPairs(NOT_JOINED, 0);
	}

	// Taps each pair on its own board, then expects face left in both cells and no selection.
	private static void tapPairs(int[][] pairs, int left) throws Exception {
		Sichuan game = Game.start();
		Game.deal(game, false);
		for (int[] c : pairs) {
			int n = c.length;
			Game.board(game, 29, c);
			Game.cell(game, c[0], c[1], c[n - 3], c[n - 2]);
			assertEquals(left, game.card[12 * c[1] + c[0]]);
			assertEquals(left, game.card[12 * c[n - 2] + c[n - 3]]);
			assertEquals(-1, game.selecting);
		}
	}
}
