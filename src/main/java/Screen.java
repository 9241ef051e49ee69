/*
 * Draws the board, menus, instruction pages and level-clear screens for a 12x8 tile-matching game,
 * and turns key and touch input into changes on the shared Sichuan object. paint acts as a state
 * machine keyed on game.getState(): most states draw once and move on, while waiting states poll
 * key_hit/touch_state, which paint clears on every pass. In play (state 101), pointerPressed picks
 * two equal cards and calls generate_eat_route to find a path of at most three straight segments.
 * Successive paint calls then step game.eating to draw the path, flash both cards and remove them.
 * Cell contents, selection, route and counters all live in fields of game.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

class Screen extends Canvas {
	/**
	 * Shared game model; every method here reads and writes its public fields instead of keeping
	 * local state.
	 */
	private final Sichuan game;

	Screen(Sichuan game) {
		this.game = game;
	}

	/**
	 * Redraws one cell at column x, row y, plus the 3D edge strips that sit below a card and spill
	 * into the next row's top 10 pixels.
	 */
	public void drawcard(int x, int y, Graphics g) {
		// card holds -1 for an empty cell, otherwise a face index whose %10 and /10 pick the
		// column and row in the card sheet.
		int shape_num = game.card[game.x12[y] + x];
		if (shape_num == -1) {
			// The clip limits the full-canvas fill to this 20x30 cell.
			g.setClip(game.x20[x], 12 + game.x30[y], 20, 30);
			g.setColor(game.col[3]);
			g.fillRect(0, 0, 240, 276);
		} else {
			g.setClip(game.x20[x], 12 + game.x30[y], 20, 30);
			// Shifting the sheet so the wanted face lands under the clip shows only that face,
			// e.g. face 23 uses sheet column 3, row 2.
			g.drawImage(Pics_int.card, game.x20[x] - game.x20[shape_num % 10], 12 + game.x30[y] - game.x30[shape_num / 10], Graphics.TOP | Graphics.LEFT);
		}
		// An emptied cell below a card must redraw the card above's edge strip, which the cell
		// fill just covered.
		if ((shape_num == -1) && (y > 0) && (game.card[game.x12[y - 1] + x] != -1)) {
			g.setClip(0, 0, 240, 276);
			g.setColor(game.col[2]);
			g.fillRect(game.x20[x], 12 + game.x30[y - 1] + 30, 20, 9);
			g.setColor(game.col[1]);
			g.fillRect(game.x20[x] + 1, 12 + game.x30[y - 1] + 35, 18, 5);
		}
		// The y >= 7 test comes first so the bottom row never reads a row below it; the strip
		// below this cell is drawn only when nothing covers it.
		if ((y >= 7) || (game.card[game.x12[y + 1] + x] == -1)) {
			if (shape_num == -1) {
				g.setClip(0, 0, 240, 276);
				g.setColor(game.col[3]);
				g.fillRect(game.x20[x], 12 + game.x30[y] + 30, 20, 10);
			} else {
				g.setClip(0, 0, 240, 276);
				g.setColor(game.col[2]);
				g.fillRect(game.x20[x], 12 + game.x30[y] + 30, 20, 9);
				g.setColor(game.col[1]);
				g.fillRect(game.x20[x] + 1, 12 + game.x30[y] + 35, 18, 5);
			}
		}
	}

	// Searches for a route of at most three straight segments over empty cells;
	// sets eating to 1 and fills route_x/route_y when the destination is reached.
	public void generate_eat_route(int src_x, int src_y,
	                               int dst_x, int dst_y, int level,
	                               int parent_direction) {
		// At the third node the last segment must be straight, so src must share a row or column
		// with dst or this branch is dead.
		if ((level == 2) && (src_x != dst_x) && (src_y != dst_y)) {
			return;
		}
		// Once a route is found every pending frame unwinds here, before writing route_x/route_y,
		// so the found route is not overwritten.
		if (game.eating == 1) {
			return;
		}
		int j, k;
		// Provisional length; deeper calls overwrite it, and the success branches set it to level
		// + 2.
		game.route_node_no = level + 1;
		game.route_x[level] = src_x;
		game.route_y[level] = src_y;
		// Horizontal scans are skipped when this node was reached horizontally (6 or 4), so each
		// node turns; the start passes 5, which allows both axes.
		if ((parent_direction != 6) && (parent_direction != 4)) {
			k = src_y;
			// Walks right one cell at a time. dst is tested before occupancy because it holds a
			// card and would otherwise stop the scan.
			for (j = 1; j < 15; j++) {
				if (src_x + j > 11) {
					break;
				} else if (src_x + j == dst_x && k == dst_y) {
					game.route_x[level + 1] = src_x + j;
					game.route_y[level + 1] = k;
					game.route_node_no = level + 1 + 1;
					game.eating = 1;
					return;
				} else if (game.card[game.x12[k] + src_x + j] != -1) {
					break;
				}
				// Each empty cell passed is a candidate turn point; level < 2 caps the search at
				// levels 0, 1 and 2, so route_x/route_y need at least four entries. Example: src
				// (2,3), dst (5,3), with (3,3) and (4,3) empty, fails all turns and reaches dst at
				// j = 3, giving route (2,3)->(5,3) and route_node_no 2.
				if (level < 2) {
					generate_eat_route(src_x + j, k, dst_x, dst_y, level + 1, 6);
				}
			}
			// Left is searched only if the rightward search found nothing.
			if (game.eating == 0) {
				for (j = 1; j < 15; j++) {
					if (src_x - j < 0) {
						break;
					} else if (src_x - j == dst_x && k == dst_y) {
						game.route_x[level + 1] = src_x - j;
						game.route_y[level + 1] = k;
						game.route_node_no = level + 1 + 1;
						game.eating = 1;
						return;
					} else if (game.card[game.x12[k] + src_x - j] != -1) {
						break;
					}
					if (level < 2) {
						generate_eat_route(src_x - j, k, dst_x, dst_y, level + 1, 4);
					}
				}
			}
		}
		// Vertical scans are skipped after a vertical arrival; both the down and up scans pass 2
		// to their children.
		if ((parent_direction != 2) && (parent_direction != 8) && game.eating == 0) {
			k = src_x;
			for (j = 1; j < 15; j++) {
				if (src_y + j > 8) {
					break;
				} else if (k == dst_x && src_y + j == dst_y) {
					game.route_x[level + 1] = k;
					game.route_y[level + 1] = src_y + j;
					game.route_node_no = level + 1 + 1;
					game.eating = 1;
					return;
				} else if (game.card[game.x12[src_y + j] + k] != -1) {
					break;
				}
				if (level < 2) {
					generate_eat_route(k, src_y + j, dst_x, dst_y, level + 1, 2);
				}
			}
			if (game.eating == 0) {
				for (j = 1; j < 15; j++) {
					if (src_y - j < 0) {
						break;
					} else if (k == dst_x && src_y - j == dst_y) {
						game.route_x[level + 1] = k;
						game.route_y[level + 1] = src_y - j;
						game.route_node_no = level + 1 + 1;
						game.eating = 1;
						return;
					} else if (game.card[game.x12[src_y - j] + k] != -1) {
						break;
					}
					if (level < 2) {
						generate_eat_route(k, src_y - j, dst_x, dst_y, level + 1, 2);
					}
				}
			}
		}
	}

	/**
	 * Marks the pressed action as hit for one paint pass; getGameAction failures leave action 0.
	 */
	public void keyPressed(int pressedKey) {
		int game_key = 0;
		try {
			game_key = getGameAction(pressedKey);
		} catch (Exception e) {
		}
		// Only actions 0..8 are mapped through key_name into key_hit.
		if ((game_key >= 0) && (game_key <= 8)) {
			game.key_hit[game.key_name[game_key]] = 1;
		}
	}

	/**
	 * On release the mapped key_state entry is cleared; key_hit is left for paint to clear.
	 */
	public void keyReleased(int releasedKey) {
		int game_key = 0;
		try {
			game_key = getGameAction(releasedKey);
		} catch (Exception e) {
		}
		if ((game_key >= 0) && (game_key <= 8)) {
			game.key_state[game.key_name[game_key]] = 0;
		}
	}

	/**
	 * Runs one step of the state machine per repaint; drawing_flag is 1 for its duration.
	 */
	public void paint(Graphics g) {
		game.drawing_flag = 1;
		if (game.getState() == 101) {
			// Redrawing the previously highlighted cell erases its frame when the selection moved
			// or was cleared.
			if (game.oselecting > -1 && game.oselecting != game.selecting) {
				g.setClip(0, 0, 240, 276);
				drawcard(game.oselecting % 12, game.oselecting / 12, g);
			}
			// Outlines the selected cell with four 3-pixel bars.
			if (game.selecting >= 0) {
				g.setClip(0, 0, 240, 276);
				g.setColor(game.col[0]);
				g.fillRect(game.x20[game.selecting % 12], 12 + game.x30[game.selecting / 12], 20, 3);
				g.fillRect(game.x20[game.selecting % 12], 12 + game.x30[game.selecting / 12], 3, 30);
				g.fillRect(game.x20[game.selecting % 12], 12 + game.x30[game.selecting / 12] + 27, 20, 3);
				g.fillRect(game.x20[game.selecting % 12] + 17, 12 + game.x30[game.selecting / 12], 3, 30);
			}
			// Eating stages 2 and 3 keep the route visible for extra paints; stage 2 also frames
			// both matched cards, then each pass moves to the next stage.
			if (game.eating > 1 && game.eating < 4) {
				if (game.eating == 2) {
					g.setClip(0, 0, 240, 276);
					g.setColor(game.col[0]);
					g.fillRect(game.x20[game.eat1 % 12], 12 + game.x30[game.eat1 / 12], 20, 3);
					g.fillRect(game.x20[game.eat1 % 12], 12 + game.x30[game.eat1 / 12], 3, 30);
					g.fillRect(game.x20[game.eat1 % 12], 12 + game.x30[game.eat1 / 12] + 27, 20, 3);
					g.fillRect(game.x20[game.eat1 % 12] + 17, 12 + game.x30[game.eat1 / 12], 3, 30);

					g.fillRect(game.x20[game.eat2 % 12], 12 + game.x30[game.eat2 / 12], 20, 3);
					g.fillRect(game.x20[game.eat2 % 12], 12 + game.x30[game.eat2 / 12], 3, 30);
					g.fillRect(game.x20[game.eat2 % 12], 12 + game.x30[game.eat2 / 12] + 27, 20, 3);
					g.fillRect(game.x20[game.eat2 % 12] + 17, 12 + game.x30[game.eat2 / 12], 3, 30);
				}
				game.eating++;
			} else if (game.eating == 1) {
				// Stage 1: a route was just found, so draw it.
				g.setClip(0, 0, 240, 276);
				g.setColor(game.col[0]);
				// Each segment is a 4-pixel bar starting 8,13 pixels into its first cell; the
				// length uses x20/x30 indexed by the cell difference, plus 4 to cover the bar's
				// own width.
				for (game.i = 0; game.i < game.route_node_no - 1; game.i++) {
					if (game.route_y[game.i] == game.route_y[game.i + 1]) {
						if (game.route_x[game.i] < game.route_x[game.i + 1]) {
							g.fillRect(game.x20[game.route_x[game.i]] + 8, 12 + game.x30[game.route_y[game.i]] + 13, game.x20[game.route_x[game.i + 1] - game.route_x[game.i]] + 4, 4);
						} else {
							g.fillRect(game.x20[game.route_x[game.i + 1]] + 8, 12 + game.x30[game.route_y[game.i + 1]] + 13, game.x20[game.route_x[game.i] - game.route_x[game.i + 1]] + 4, 4);
						}
					}
					if (game.route_x[game.i] == game.route_x[game.i + 1]) {
						if (game.route_y[game.i] < game.route_y[game.i + 1]) {
							g.fillRect(game.x20[game.route_x[game.i]] + 8, 12 + game.x30[game.route_y[game.i]] + 13, 4, game.x30[game.route_y[game.i + 1] - game.route_y[game.i]] + 4);
						} else {
							g.fillRect(game.x20[game.route_x[game.i + 1]] + 8, 12 + game.x30[game.route_y[game.i + 1]] + 13, 4, game.x30[game.route_y[game.i] - game.route_y[game.i + 1]] + 4);
						}
					}
				}
				// The two cards are redrawn last so the route bar does not cover them.
				drawcard(game.eat1 % 12, game.eat1 / 12, g);
				drawcard(game.eat2 % 12, game.eat2 / 12, g);
				// Stage 2 next, which reaches 4 after two more paints.
				game.eating = 2;
			} else if (game.eating == 4) {
				// Stage 4 removes the pair. The board is won if every other cell of the 96 is
				// empty.
				g.setClip(0, 0, 240, 276);
				g.setColor(game.col[3]);
				game.win = 1;
				for (game.i = 0; game.i < 96; game.i++) {
					if (game.card[game.i] != -1 && game.i != game.eat1 && game.i != game.eat2) {
						game.win = 0;
					}
				}

				// Redrawing the same route in the background colour erases it.
				for (game.i = 0; game.i < game.route_node_no - 1; game.i++) {
					if (game.route_y[game.i] == game.route_y[game.i + 1]) {
						if (game.route_x[game.i] < game.route_x[game.i + 1]) {
							g.fillRect(game.x20[game.route_x[game.i]] + 8, 12 + game.x30[game.route_y[game.i]] + 13, game.x20[game.route_x[game.i + 1] - game.route_x[game.i]] + 4, 4);
						} else {
							g.fillRect(game.x20[game.route_x[game.i + 1]] + 8, 12 + game.x30[game.route_y[game.i + 1]] + 13, game.x20[game.route_x[game.i] - game.route_x[game.i + 1]] + 4, 4);
						}
					}
					if (game.route_x[game.i] == game.route_x[game.i + 1]) {
						if (game.route_y[game.i] < game.route_y[game.i + 1]) {
							g.fillRect(game.x20[game.route_x[game.i]] + 8, 12 + game.x30[game.route_y[game.i]] + 13, 4, game.x30[game.route_y[game.i + 1] - game.route_y[game.i]] + 4);
						} else {
							g.fillRect(game.x20[game.route_x[game.i + 1]] + 8, 12 + game.x30[game.route_y[game.i + 1]] + 13, 4, game.x30[game.route_y[game.i] - game.route_y[game.i + 1]] + 4);
						}
					}
				}
				// Cells are cleared before drawcard so both draw as empty, with the edges of the
				// cards above them restored.
				game.card[game.eat1] = -1;
				game.card[game.eat2] = -1;
				drawcard(game.eat1 % 12, game.eat1 / 12, g);
				drawcard(game.eat2 % 12, game.eat2 / 12, g);
				game.eating = 0;
				if (game.win == 1) {
					game.setState(104);
				}
			}
		} else if (game.getState() == 102) {
			// Goes straight on to state 103, which waits for any key or tap.
			g.setClip(0, 0, 240, 276);
			game.setState(103);
		} else if (game.getState() == 103) {
			// Directions and fire (2,4,6,8,5) or a tap advance; paint clears these flags every
			// pass, so only input since the last paint counts.
			if (game.key_hit[2] + game.key_hit[4] + game.key_hit[6] + game.key_hit[8] + game.key_hit[5] > 0
					|| game.touch_state == 1) {
				game.setState(1);
			}
		} else if (game.getState() == 104) {
			// After the final round the ending screen (200) is shown instead of the clear message.
			if (game.round == game.last_round) {
				game.setState(200);
			} else {
				g.setClip(0, 0, 240, 276);
				g.setColor(game.col[3]);
				// Clears the band from y 80 down and writes the clear message.
				g.fillRect(0, 80, 240, 196);
				g.setColor(game.col[0]);
				g.drawString("你完成这关了!", getWidth() / 2, 125, Graphics.HCENTER | Graphics.BASELINE);
				game.setState(105);
				// Setting oround as well keeps state 4 from seeing a round change it did not draw.
				game.round++;
				game.oround = game.round;
			}
		} else if (game.getState() == 105) {
			if (game.key_hit[2] + game.key_hit[4] + game.key_hit[6] + game.key_hit[8] + game.key_hit[5] > 0
					|| game.touch_state == 1) {
				game.setState(100);
			}
		} else if (game.getState() == 0) {
			// Loading screen; the three image holders are built here, before any later state draws
			// their static images.
			g.setColor(game.col[3]);
			g.fillRect(0, 0, 240, 276);
			g.setColor(game.col[0]);
			g.drawString("请稍等...", getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.BASELINE);
			new Pics_int();
			new Pics_int2();
			new Pics_int3();
			game.setState(1);
		} else if (game.getState() == 1) {
			// Title screen: cover and bottom button bar, then wait in state 2.
			g.setClip(0, 0, 240, 276);
			g.setColor(game.col[3]);
			g.fillRect(0, 0, 240, 276);
			g.drawImage(Pics_int.cover, 20, 45, Graphics.TOP | Graphics.LEFT);
			g.drawImage(Pics_int2.bar, 0, 228, Graphics.TOP | Graphics.LEFT);
			game.setState(2);
		} else if (game.getState() == 2) {
			// Only taps in the bar's 228..255 band count: left part to level select, right part
			// quits, middle opens the instructions.
			if (game.touch_state == 1 && game.touch_y > 228 && game.touch_y < 255) {
				if (game.touch_x < 77) {
					game.setState(3);
				} else if (game.touch_x > 160) {
					game.destroyApp(false);
				} else {
					game.setState(5000);
					g.setColor(game.col[3]);
					g.setClip(0, 0, 240, 276);
					g.fillRect(0, 0, 240, 276);
					g.setClip(0, 0, 240, 276);
					g.drawImage(Pics_int3.ins1, 0, 20, Graphics.TOP | Graphics.LEFT);
				}
			}
		} else if (game.getState() == 5000) {
			if (game.key_hit[2] + game.key_hit[4] + game.key_hit[6] + game.key_hit[8] + game.key_hit[5] > 0
					|| game.touch_state == 1) {
				// Second instruction page, drawn over the first: ins2 plus sample cards, each cut
				// from the card sheet with the same clip-and-offset trick as drawcard.
				game.setState(5001);
				g.setClip(0, 0, 240, 276);
				g.drawImage(Pics_int3.ins2, 0, 50, Graphics.TOP | Graphics.LEFT);
				g.setClip(22, 95, 20, 30);
				g.drawImage(Pics_int.card, 22 - 80, 95, Graphics.TOP | Graphics.LEFT);
				g.setClip(80, 95, 20, 30);
				g.drawImage(Pics_int.card, 80 - 80, 95, Graphics.TOP | Graphics.LEFT);
				g.setClip(142, 84, 20, 30);
				g.drawImage(Pics_int.card, 142 - 120, 84 - 30, Graphics.TOP | Graphics.LEFT);
				g.setClip(198, 115, 20, 30);
				g.drawImage(Pics_int.card, 198 - 120, 115 - 30, Graphics.TOP | Graphics.LEFT);
				g.setClip(6, 196, 20, 30);
				g.drawImage(Pics_int.card, 6 - 100, 196, Graphics.TOP | Graphics.LEFT);
				g.setClip(84, 196, 20, 30);
				g.drawImage(Pics_int.card, 84 - 100, 196, Graphics.TOP | Graphics.LEFT);
				g.setClip(45, 196, 20, 30);
				g.drawImage(Pics_int.card, 45 - 160, 196, Graphics.TOP | Graphics.LEFT);
				g.setClip(139, 174, 20, 30);
				g.drawImage(Pics_int.card, 139 - 140, 174 - 30, Graphics.TOP | Graphics.LEFT);
				g.setClip(209, 204, 20, 30);
				g.drawImage(Pics_int.card, 209 - 140, 204 - 30, Graphics.TOP | Graphics.LEFT);
				g.setClip(139, 204, 20, 30);
				g.drawImage(Pics_int.card, 139 - 80, 204 - 30, Graphics.TOP | Graphics.LEFT);
				g.setClip(209, 174, 20, 30);
				g.drawImage(Pics_int.card, 209 - 80, 174 - 30, Graphics.TOP | Graphics.LEFT);
				g.setClip(0, 0, 240, 276);
				g.setColor(game.col[1]);
				// Sample connecting lines and card edge strips, in the colours drawcard and the
				// route drawing use.
				g.fillRect(42, 108, 38, 4);
				g.setColor(game.col[2]);
				g.fillRect(22, 125, 20, 9);
				g.fillRect(80, 125, 20, 9);
				g.setColor(game.col[1]);
				g.fillRect(23, 130, 18, 5);
				g.fillRect(81, 130, 18, 5);
				g.setColor(game.col[1]);
				g.fillRect(142 + 20, 114 - 17, 48, 4);
				g.fillRect(142 + 20 + 44, 114 - 17 + 4, 4, 14);
				g.setColor(game.col[2]);
				g.fillRect(142, 114, 20, 9);
				g.fillRect(198, 145, 20, 9);
				g.setColor(game.col[1]);
				g.fillRect(143, 119, 18, 5);
				g.fillRect(199, 150, 18, 5);
				g.setColor(game.col[1]);
				g.fillRect(14, 181, 4, 15);
				g.fillRect(16, 181, 80, 4);
				g.fillRect(92, 182, 4, 14);
				g.setColor(game.col[2]);
				g.fillRect(6, 226, 20, 9);
				g.fillRect(84, 226, 20, 9);
				g.fillRect(45, 226, 20, 9);
				g.setColor(game.col[1]);
				g.fillRect(7, 231, 18, 5);
				g.fillRect(85, 231, 18, 5);
				g.fillRect(46, 231, 18, 5);
				g.setColor(game.col[1]);
				g.fillRect(159, 187, 28, 4);
				g.fillRect(183, 188, 4, 31);
				g.fillRect(185, 215, 24, 4);
				g.setColor(game.col[2]);
				g.fillRect(209, 234, 20, 9);
				g.fillRect(139, 234, 20, 9);
				g.setColor(game.col[1]);
				g.fillRect(210, 239, 18, 5);
				g.fillRect(140, 239, 18, 5);
			}
		} else if (game.getState() == 5001) {
			if (game.key_hit[2] + game.key_hit[4] + game.key_hit[6] + game.key_hit[8] + game.key_hit[5] > 0
					|| game.touch_state == 1) {
				game.setState(5002);
				g.setClip(0, 0, 240, 276);
				g.drawImage(Pics_int3.ins3, 0, 50, Graphics.TOP | Graphics.LEFT);
			}
		} else if (game.getState() == 5002) {
			if (game.key_hit[2] + game.key_hit[4] + game.key_hit[6] + game.key_hit[8] + game.key_hit[5] > 0
					|| game.touch_state == 1) {
				game.setState(1);
			}
		} else if (game.getState() == 3) {
			// Level select: round label box, a minus button on the left, a plus button on the
			// right and a start button below; pointerPressed handles these regions in state 4.
			g.setClip(0, 0, 240, 276);
			g.setColor(game.col[3]);
			g.fillRect(0, 0, 240, 276);
			g.setColor(game.col[0]);
			g.fillRect(50, 60, 140, 40);
			g.setColor(game.col[3]);
			g.fillRect(52, 62, 136, 36);
			g.setColor(game.col[0]);
			g.drawString("第 " + (game.round + 1) + " 关", getWidth() / 2, 87, Graphics.HCENTER | Graphics.BASELINE);

			g.setColor(game.col[0]);
			g.fillRect(20, 60, 30, 40);
			g.setColor(game.col[3]);
			g.fillRect(22, 62, 28, 36);
			g.setColor(game.col[0]);
			g.fillRect(28, 79, 16, 2);

			g.setColor(game.col[0]);
			g.fillRect(190, 60, 30, 40);
			g.setColor(game.col[3]);
			g.fillRect(190, 62, 28, 36);
			g.setColor(game.col[0]);
			g.fillRect(196, 79, 16, 2);
			g.fillRect(203, 72, 2, 16);

			g.setColor(game.col[0]);
			g.fillRect(70, 150, 100, 40);
			g.setColor(game.col[3]);
			g.fillRect(72, 152, 96, 36);
			g.setColor(game.col[0]);
			g.drawString("开始", getWidth() / 2, 177, Graphics.HCENTER | Graphics.BASELINE);
			game.setState(4);
		} else if (game.getState() == 4) {
			// Only the label is redrawn when pointerPressed changed the round, avoiding a full
			// repaint.
			if (game.oround != game.round) {
				g.setColor(game.col[3]);
				g.fillRect(52, 62, 136, 36);
				g.setColor(game.col[0]);
				g.drawString("第 " + (game.round + 1) + " 关", getWidth() / 2, 87, Graphics.HCENTER | Graphics.BASELINE);
			}
			game.oround = game.round;
		} else if (game.getState() == 100) {
			// The wait message is painted in one pass and init_game runs on the next (1000), so
			// the message shows while the board is built.
			g.setClip(0, 0, 240, 276);
			g.setColor(game.col[3]);
			g.fillRect(0, 0, 240, 276);
			g.setColor(game.col[0]);
			g.drawString("请稍等...", getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.BASELINE);
			game.setState(1000);
		} else if (game.getState() == 1000) {
			game.init_game(game.round);
			g.setColor(game.col[3]);
			g.fillRect(0, 0, 240, 276);
			// Draws all 8 rows of 12 cells; game.i and game.j are shared fields used as loop
			// counters.
			for (game.j = 0; game.j < 8; game.j++) {
				for (game.i = 0; game.i < 12; game.i++) {
					drawcard(game.i, game.j, g);
				}
			}
			game.setState(101);
			g.setColor(game.col[0]);
			g.drawString("第 " + (game.round + 1) + " 关", 0, 0, Graphics.TOP | Graphics.LEFT);
			g.setClip(0, 0, 240, 276);
			// Restart and menu buttons; their tap areas are tested in pointerPressed.
			g.drawImage(Pics_int.buttons, 20, 250, Graphics.TOP | Graphics.LEFT);
		} else if (game.getState() == 200) {
			// Ending screen, then wait in 201 for any input to return to the title.
			g.setClip(0, 0, 240, 276);
			g.setColor(game.col[3]);
			g.fillRect(0, 0, 240, 276);
			g.drawImage(Pics_int2.ending, 20, 40, Graphics.TOP | Graphics.LEFT);
			game.setState(201);
		} else if (game.getState() == 201) {
			if (game.key_hit[2] + game.key_hit[4] + game.key_hit[6] + game.key_hit[8] + game.key_hit[5] > 0
					|| game.touch_state == 1) {
				game.setState(1);
			}
		}
		// Input flags are consumed here, so each key or tap affects at most one paint pass.
		game.key_hit[0] = 0;
		game.key_hit[1] = 0;
		game.key_hit[2] = 0;
		game.key_hit[3] = 0;
		game.key_hit[4] = 0;
		game.key_hit[5] = 0;
		game.key_hit[6] = 0;
		game.key_hit[7] = 0;
		game.key_hit[8] = 0;
		game.touch_state = 0;
		// Remembers the highlighted cell so the next pass can erase its frame if the selection
		// changes.
		game.oselecting = game.selecting;
		game.drawing_flag = 0;
	}

	/**
	 * Handles taps on the board, the play buttons and the level selector; taps are ignored
	 * entirely while a pair is being removed.
	 */
	public void pointerPressed(int x, int y) {
		if (game.eating > 0) {
			return;
		}
		// Stored for paint's menu states, which read touch_x/touch_y when touch_state is 1.
		game.touch_x = x;
		game.touch_y = y;
		game.touch_state = 1;
		if (game.getState() == 101) {
			// With a card already selected, a tap inside the board either deselects it or tries to
			// pair it.
			if (game.selecting >= 0 && x > 0 && y > 12 && x < 240 && y < 240 + 12) {
				// Converts pixels to a cell index, e.g. tap (65,100) gives 65/20 = 3 and
				// (100-12)/30 = 2, so 3 + 2*12 = 27.
				game.l = x / 20 + (y - 12) / 30 * 12;
				if (game.l == game.selecting) {
					game.selecting = -1;
				} else if (game.card[game.l] >= 0 && game.card[game.l] == game.card[game.selecting]) {
					// Equal faces only; eating is reset so the search starts fresh. If no route
					// exists it stays 0 and only the selection is dropped.
					game.caculating_flag = 1;
					game.eat1 = game.selecting;
					game.eat2 = game.l;
					game.selecting = -1;
					game.eating = 0;
					// The search starts at level 0 with direction 5, allowing both axes from the
					// first card.
					generate_eat_route(game.eat1 % 12, game.eat1 / 12, game.eat2 % 12, game.eat2 / 12, 0, 5);
					System.out.println(game.eating + " #" + game.route_node_no + " " + ":("
							+ game.route_x[0] + "," + game.route_y[0] + ") "
							+ "(" + game.route_x[1] + "," + game.route_y[1] + ") "
							+ "(" + game.route_x[2] + "," + game.route_y[2] + ") "
							+ "(" + game.route_x[3] + "," + game.route_y[3] + ")");
					game.caculating_flag = 0;
				}
			} else if (game.selecting == -1 && x > 0 && y > 12 && x < 240 && y < 252) {
				// With no selection, a tap on a non-empty cell selects it.
				game.l = x / 20 + (y - 12) / 30 * 12;
				if (game.card[game.l] >= 0) {
					game.selecting = game.l;
				}
				System.out.println(game.oselecting + " " + game.selecting);
			} else if (x >= 20 && y >= 250 && x <= 80 && y <= 270) {
				// Restart button rebuilds the current round through the wait screen.
				game.setState(100);
			} else if (x >= 160 && y >= 250 && x <= 220 && y <= 270) {
				// Menu button returns to the title screen.
				game.setState(1);
			} else {
				// A tap anywhere else drops the selection.
				game.selecting = -1;
			}

		} else if (game.getState() == 4) {
			// Minus button steps the round down, wrapping from first_round to last_round.
			if (x >= 20 && x <= 50 && y >= 60 && y <= 100) {
				game.round--;
				if (game.round < game.first_round) {
					game.round = game.last_round;
				}
			} else if (x >= 190 && x <= 220 && y >= 60 && y <= 100) {
				// Plus button steps up, wrapping from last_round to first_round.
				game.round++;
				if (game.round > game.last_round) {
					game.round = game.first_round;
				}
			} else if (x >= 70 && x <= 170 && y >= 150 && y <= 190) {
				// Start builds the chosen round.
				game.setState(100);
			}

		}
	}
}
