import java.util.Random;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet. Holds the board, the screen state and the input that Screen and GameLoop share,
 * deals the rounds and starts the repaint thread.
 */
public class Sichuan extends MIDlet {
	// Rows 0 to 8 of 12 cells; the route search reads row 8. -1 is empty.
	int[] card = new int[108];
	// 12 * i, 20 * i and 30 * i: cell index of a row, pixel x of a column, pixel y of a row.
	int[] x12 = new int[9];
	int[] x20 = new int[12];
	int[] x30 = new int[9];
	// 0 frames, routes and text; 1 inner shadow; 2 outer shadow; 3 background.
	int[] col = {0x000000, 0x204820, 0x306830, 0x48a048};
	// shuffle[1] to shuffle[30] are the card faces, sprites 0 to 29 on the card sheet.
	int[] shuffle = new int[31];
	int[] route_x = new int[4];
	int[] route_y = new int[4];
	int[] key_hit = new int[9];
	int[] key_state = new int[9];
	// Game action to keypad number: UP 2, LEFT 4, RIGHT 6, DOWN 8, FIRE 5, others 0.
	int[] key_name = {0, 2, 4, 0, 0, 6, 8, 0, 5};
	int selecting = -1, oselecting = -1;
	int eating, route_node_no, eat1, eat2, win, i, j, l;
	int round, oround, first_round = 0, last_round = 9;
	int touch_state, touch_x, touch_y;
	volatile int drawing_flag, caculating_flag;
	long past_time, now_time;

	private Screen screen;
	private GameLoop loop;
	private volatile int state;
	private volatile boolean finished;
	private int frame_count;
	private final Random random = new Random();

	public Sichuan() {
		for (int k = 0; k < 12; k++) {
			x20[k] = 20 * k;
			if (k < 9) {
				x12[k] = 12 * k;
				x30[k] = 30 * k;
			}
		}
		for (int k = 1; k < 31; k++) {
			shuffle[k] = k - 1;
		}
	}

	static Display getDisplay(Sichuan game) {
		return Display.getDisplay(game);
	}

	static Displayable getCanvas(Sichuan game) {
		return game.screen;
	}

	static boolean isFinished(Sichuan game) {
		return game.finished;
	}

	static int getFrameCount(Sichuan game) {
		return game.frame_count;
	}

	static void setFrameCount(Sichuan game, int n) {
		game.frame_count = n;
	}

	static int getGameState(Sichuan game) {
		return game.state;
	}

	int getState() {
		return state;
	}

	void setState(int s) {
		state = s;
	}

	// A random number from 0 to n - 1.
	int rand_no(int n) {
		return random.nextInt(n);
	}

	/**
	 * Deals round r: 30 pairs on columns 1 to 10 of rows 1 to 6, using 12 + 2 * r faces, inside an
	 * empty ring where routes pass outside the cards.
	 */
	void init_game(int r) {
		int faces = 12 + 2 * r;
		for (int k = 0; k < 108; k++) {
			card[k] = -1;
		}
		for (int k = 0; k < 60; k++) {
			card[x12[k / 10 + 1] + k % 10 + 1] = shuffle[k / 2 % faces + 1];
		}
		for (int k = 0; k < 60; k++) {
			int a = x12[k / 10 + 1] + k % 10 + 1;
			int b = x12[rand_no(6) + 1] + rand_no(10) + 1;
			int tmp = card[a];
			card[a] = card[b];
			card[b] = tmp;
		}
		selecting = -1;
		eating = 0;
	}

	// A later start, after a pause, goes on with the same screen and loop.
	protected void startApp() {
		if (loop == null) {
			screen = new Screen(this);
			loop = new GameLoop(this);
			loop.start();
		}
	}

	// A game in play is paused; Screen then waits in 103 for input and returns to the title.
	protected void pauseApp() {
		if (state == 101) {
			state = 102;
		}
	}

	protected void destroyApp(boolean unconditional) {
		finished = true;
		notifyDestroyed();
	}
}
