import javax.microedition.lcdui.Image;

/**
 * The title bar and the ending picture. The art is missing: each is a blank placeholder image
 * sized to the area where Screen draws it.
 */
class Pics_int2 {
	static Image bar, ending;

	Pics_int2() {
		bar = Image.createImage(240, 27);
		ending = Image.createImage(200, 196);
	}
}
