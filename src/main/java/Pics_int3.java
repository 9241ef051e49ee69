import javax.microedition.lcdui.Image;

/**
 * The three instruction pages. The art is missing: each is a blank placeholder image sized to the
 * area where Screen draws it.
 */
class Pics_int3 {
	static Image ins1, ins2, ins3;

	Pics_int3() {
		ins1 = Image.createImage(240, 256);
		ins2 = Image.createImage(240, 226);
		ins3 = Image.createImage(240, 226);
	}
}
