import javax.microedition.lcdui.Image;

/**
 * The card sheet (10 columns by 3 rows of 20x30 sprites), the title cover and the play buttons.
 * The art is missing: each is a blank placeholder image sized to the area where Screen draws it.
 */
class Pics_int {
	static Image card, cover, buttons;

	Pics_int() {
		card = Image.createImage(200, 90);
		cover = Image.createImage(200, 183);
		buttons = Image.createImage(200, 20);
	}
}
