/*
 * Runs a game's frame loop on its own thread: the constructor shows the game's canvas and shuffles
 * its tiles, then run repaints about every 75 ms until the game is finished.
 */
import javax.microedition.lcdui.Canvas;

class GameLoop extends Thread
{
  private final Sichuan    game;


  GameLoop(Sichuan g)
  {
    game = g;
    // Prepare and Display
    Setup();
  }


  private void Setup()
  {
    System.out.println("[ GameLoop.Setup ]");

    // Display Canvas
    Sichuan.getDisplay(game).setCurrent(Sichuan.getCanvas(game));

    // Shuffle
    for (int k=0; k<100; k++)
    {
      // Each of the 100 passes swaps two entries at rand_no(30)+1; when i equals j the swap
      // changes nothing.
      int i = game.rand_no(30) + 1;
      int j = game.rand_no(30) + 1;

      int tmp = game.shuffle[i];
      game.shuffle[i] = game.shuffle[j];
      game.shuffle[j] = tmp;
    }
  }


  public void run()
  {
    System.out.println("[ GameLoop.Run ]");

    // Any exception, including an interrupt during sleep, leaves run and ends the thread.
    try
    {
      while (!Sichuan.isFinished(game))
      {
        if ((game.drawing_flag == 0) && (game.caculating_flag == 0))   // Skip while drawing or calculating
        {
          // Get past_time
          game.past_time = new java.util.Date().getTime();

          // PUSH START NEW GRAPHICS
          ((Canvas)Sichuan.getCanvas(game)).repaint();
          // With frames of at least 75 ms, 600 frames is at least 45 seconds between collections;
          // in state 103 the count keeps growing.
          Sichuan.setFrameCount(game, Sichuan.getFrameCount(game) + 1);


          // Garbage Collection
          if (Sichuan.getFrameCount(game) >= 600)
            if (Sichuan.getGameState(game) != 103)
            {
              Sichuan.setFrameCount(game, 0);

              Runtime.getRuntime().gc();
              System.out.println("[ Garbage collection ]");
            }


          // Sleep time
          game.now_time = new java.util.Date().getTime();

          // If a frame took 20 ms, it sleeps 55 ms; a frame over 75 ms skips the sleep.
          if (game.now_time-game.past_time < 75)
            Thread.sleep(75 - (game.now_time-game.past_time)); // sleep for animation
        }

      }
    }
    catch (Exception error)
    {
      // Any error ends the loop
    }
  }

}
