import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StartTest {
	@Test
	public void waitScreenThenTitle() throws Exception {
		Sichuan game = Game.start();
		assertEquals(2, game.getState());
		game.destroyApp(false);
	}
}
