import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Toolkit;
import java.util.StringTokenizer;

/**
 * Custom canvas component displays a grid of black/white tiles
 * reversi board
 */
public class TileCanvas extends Canvas
{
  int gridWidth; // number of horizontal tiles
  int gridHeight; // number of vertical tiles
  int tiles[][]; // tile states

  public static final int EMPTY = 0;
  public static final int BLACK = 1;
  public static final int WHITE = 2;

  // images
  Image emptyImg = null;
  Image blackImg = null;
  Image whiteImg = null;

  int tileWidth = 40;
  int tileHeight = 40;

  // message to display in board
  String message = null;

  // chat lines to display, separated by newlines
  String chat = null;
  
  public TileCanvas (int width, int height)
  {
    gridWidth = width;
    gridHeight = height;

    // Sizes under 6 are raised to 6. This keeps the starting block and the later grid math inside
    // the array.
    if (gridWidth < 6)
    {
      gridWidth = 6;
    }
    if (gridHeight < 6)
    {
      gridHeight = 6;
    }

    // initialize the grid to basic emptiness
    tiles = new int [gridWidth][gridHeight];
    for (int x = 0; x < gridWidth; ++x)
    {
      for (int y = 0; y < gridHeight; ++y)
      {
        tiles[x][y] = EMPTY;
      }
    }

    // With sizes of at least 6, the four starting tiles fall in the center 2x2 block. For 8x8, sx
    // = sy = 3, which fills (3,3) to (4,4).
    int sx = gridWidth / 2 - 1;
    int sy = gridHeight / 2 - 1;

    // set the starting tiles to non-empty colors
    tiles[sx][sy] = WHITE;
    tiles[sx + 1][sy] = BLACK;
    tiles[sx][sy + 1] = BLACK;
    tiles[sx + 1][sy + 1] = WHITE;

    // load images
    MediaTracker mt = new MediaTracker (this);
    emptyImg = Toolkit.getDefaultToolkit().getImage ("images/empty.gif");
    whiteImg = Toolkit.getDefaultToolkit().getImage ("images/white.gif");
    blackImg = Toolkit.getDefaultToolkit().getImage ("images/black.gif");
    mt.addImage(emptyImg, 0);
    mt.addImage(blackImg, 1);
    mt.addImage(whiteImg, 2);

    try
    {
      // This blocks until all three images have loaded or failed, so the first paint has them
      // ready. An interrupt is ignored and the constructor returns anyway.
      mt.waitForAll();
    }
    catch (InterruptedException ie)
    { }
  }

  /**
   * Overridden to paint through an off-screen buffer image.
   */
  public void update (Graphics g)
  {
    Dimension size = this.getSize();
    // A new buffer is created on every update. Painting into it and blitting once avoids flicker
    // from drawing tile by tile onto the screen.
    Image buffer = this.createImage (size.width, size.height);
    Graphics bg = buffer.getGraphics();

    // determine size of tiles
    tileWidth = size.width / gridWidth;
    tileHeight = size.height / gridHeight;
    // The smaller of the two cell sizes is used for both, so tiles stay square. For 400x300 on an
    // 8x8 grid, 50x37 becomes 37x37.
    if (tileWidth < tileHeight)
    {
      tileHeight = tileWidth;
    }
    else
    {
      tileWidth = tileHeight;
    }
    
    // paint in the buffer image
    paint (bg);

    // dispose of graphics
    bg.dispose();

    // draw the image
    g.drawImage (buffer, 0, 0, size.width, size.height, this);
  }

  public void paint (Graphics g)
  {
    // paint the tiles
    for (int x = 0; x < gridWidth; ++x)
    {
      for (int y = 0; y < gridHeight; ++y)
      {
        switch (tiles[x][y])
        {
          case EMPTY:
            if (emptyImg != null)
            {
              g.drawImage (emptyImg, (x*tileWidth), (y*tileHeight),
                           tileWidth, tileHeight, this);
            }
            else
            {
              g.setColor (Color.lightGray);
              g.fillRect (x*tileWidth, y*tileHeight, tileWidth, tileHeight);
            }
            break;

          case BLACK:
            // The branch tests emptyImg, not blackImg, so the color fallback is used only when
            // emptyImg is null.
            if (emptyImg != null)
            {
              g.drawImage (blackImg, (x*tileWidth), (y*tileHeight),
                           tileWidth, tileHeight, this);
            }
            else
            {
              g.setColor (Color.black);
              g.fillRect (x*tileWidth, y*tileHeight, tileWidth, tileHeight);
            }
            break;

          case WHITE:
            // As in the BLACK case, this depends on emptyImg rather than whiteImg.
            if (emptyImg != null)
            {
              g.drawImage (whiteImg, (x*tileWidth), (y*tileHeight),
                           tileWidth, tileHeight, this);
            }
            else
            {
              g.setColor (Color.white);
              g.fillRect (x*tileWidth, y*tileHeight, tileWidth, tileHeight);
            }
            break;
        }
      }
    }

    // message display
    if (message != null)
    {
      // how many lines?
      Font f = new Font("SansSerif",Font.BOLD,18);
      g.setFont(f);
      g.setColor (Color.red);
      FontMetrics fm = g.getFontMetrics (f);

      Dimension size = this.getSize();
      
      // break up the message
      StringTokenizer st = new StringTokenizer (message, "\n");
      String token = "";
      int lineHeight = fm.getHeight();
      int x = 0;
      // This centers the block of lines vertically. With 3 lines of height 20 in a 300-pixel
      // canvas, the first baseline is at (300-60)/2 = 120.
      int y = (size.height - (lineHeight * st.countTokens())) / 2;
      while ( st.hasMoreTokens() )
      {
        token = st.nextToken();
        x = (size.width - fm.stringWidth(token)) / 2;
        g.drawString (token, x, y);
        y += lineHeight;
      }
    }

    // chat display, from one read of chat, which a timer thread may clear meanwhile
    String chat = this.chat;
    if (chat != null)
    {
      Font f = new Font("SansSerif",Font.BOLD,12);
      g.setFont(f);
      g.setColor (new Color(10,150,10));
      FontMetrics fm = g.getFontMetrics (f);

      Dimension d = this.getSize();
      
      // break up the message
      StringTokenizer st = new StringTokenizer (chat, "\n");
      String token = "";
      int lineHeight = fm.getHeight();
      int x = 5;
      // The first baseline sits one line height plus 5 pixels down, so the top line is not
      // clipped.
      int y = 5 + lineHeight;
      while ( st.hasMoreTokens() )
      {
        token = st.nextToken();
        g.drawString (token, x, y);
        y += lineHeight;
      }
    }
  }

  public Dimension getPreferredSize()
  {
    return new Dimension (gridWidth*40, gridHeight*40);
  }

  public Dimension getMinimumSize()
  {
    return new Dimension (gridWidth*20, gridHeight*20);
  }

  public Dimension getMaximumSize()
  {
    return new Dimension (gridWidth*100, gridHeight*100);
  }

  public void setSize (int w, int h)
  {
    super.setSize(w,h);
    repaint();
  }

  public void setBounds (int x, int y, int w, int h)
  {
    super.setBounds (x, y, w, h);
    repaint();
  }

  /**
   * Set the message to be printed inside the board.
   *
   * @param text The new text string to display.
   */
  public void setMessage (String text)
  {
    message = text;
    repaint();
  }

  /**
   * Add a string to be displayed in the chat list.
   *
   * @param text The new chat text.
   */
  public synchronized void addChat (String text)
  {
    if (chat == null)
    {
      chat = text;
    }
    else
    {
      // Each added line is joined with a newline, matching the split done by removeTopChat and
      // paint.
      chat = new StringBuffer (chat).append("\n")
                                    .append(text).toString();
    }
    
    // Each chat line gets its own timer thread. After 5 seconds it drops the oldest line, not
    // necessarily the one added here.
    Thread t = new Thread (new Runnable() {
                 public void run()
                 {
                   try
                   {
                     Thread.sleep (5000);
                   }
                   catch (InterruptedException ie)
                   { }

                   removeTopChat();
                 }
               });
    t.start(); // automatically removes the chat after 5 seconds

    repaint();
  }

  /**
   * Removes the first line from the chat display
   */
  public synchronized void removeTopChat()
  {
    // This is only safe while chat is non-null. Each timer removes one line, and lines are added
    // one per timer.
    int index = chat.indexOf ("\n");
    if (index == -1)
    {
      chat = null;
      repaint();
      return;
    }
    
    chat = chat.substring(index+1, chat.length());
    repaint();
  }

  /**
   * Return the contents of the given tile.
   *
   * @param tile The tile to return contents for.
   */
  public int getStateOf (Point tile)
  {
    return tiles[tile.x][tile.y];
  }

  /**
   * Sets the contents of the given tile.
   *
   * @param tile The tile to change.
   * @param state The new tile state.
   */
  public void setStateOf (Point tile, int state)
  {
    tiles[tile.x][tile.y] = state;
    repaint();
  }

  /**
   * Return the current score for black player.
   *
   * @return Number of black tiles on board.
   */
  public int getBlackCount()
  {
    int c = 0;
    for (int x = 0; x < gridWidth; ++x)
    {
      for (int y = 0; y < gridHeight; ++y)
      {
        if (tiles[x][y] == BLACK)
        {
          ++c;
        }
      }
    }
    return c;
  }

  /**
   * Return the current score for white player.
   *
   * @return Number of white tiles on board.
   */
  public int getWhiteCount()
  {
    int c = 0;
    for (int x = 0; x < gridWidth; ++x)
    {
      for (int y = 0; y < gridHeight; ++y)
      {
        if (tiles[x][y] == WHITE)
        {
          ++c;
        }
      }
    }
    return c;
  }

  /**
   * Determines if the board is full.
   *
   * @return true if there are no EMPTY tiles on the board.
   */
  public boolean isFull()
  {
    int c = 0;
    for (int x = 0; x < gridWidth; ++x)
    {
      for (int y = 0; y < gridHeight; ++y)
      {
        if (tiles[x][y] == EMPTY)
        {
          ++c;
        }
      }
    }
    return (c==0);
  }

  /**
   * Determine what tile is located at the given screen coordinate.
   *
   * @param sx X coordinate to check.
   * @param sy Y coordinate to check.
   * @return The tile at the given coordinate, x/y are always
   *         in bounds.
   */
  public Point getTileAt (int sx, int sy)
  {
    // determine size of tiles
    Dimension size = getSize();
    tileWidth = size.width / gridWidth;
    tileHeight = size.height / gridHeight;
    if (tileWidth < tileHeight)
    {
      tileHeight = tileWidth;
    }
    else
    {
      tileWidth = tileHeight;
    }

    // This matches the square tile size used by update, and then clamps the result to the grid. A
    // click past the drawn board maps to the nearest edge tile.
    Point p = new Point (sx / tileWidth, sy / tileHeight);
    if (p.x > gridWidth - 1)
    {
      p.x = gridWidth - 1;
    }
    if (p.x < 0)
    {
      p.x = 0;
    }
    if (p.y > gridHeight - 1)
    {
      p.y = gridHeight - 1;
    }
    if (p.y < 0)
    {
      p.y = 0;
    }
    return p;
  }

  /**
   * Determines if the tile at the given coordinates is adjacent
   * to any non-empty tiles.
   *
   * @param tile The tile to check.
   * @return true if a neighbor of this tile contains something.
   */
  public boolean hasNeighbor (Point tile)
  {
    return
      ( // north?
        ( tile.y > 0 && tiles[tile.x][tile.y-1] != EMPTY ) ||
        // northeast?
        ( tile.x < (gridWidth-1) && tile.y > 0 && tiles[tile.x+1][tile.y-1] != EMPTY ) ||
        // east?
        ( tile.x < (gridWidth-1) && tiles[tile.x+1][tile.y] != EMPTY ) ||
        // southeast?
        ( tile.x < (gridWidth-1) && tile.y < (gridHeight-1) &&
          tiles[tile.x+1][tile.y+1] != EMPTY ) ||
        // south?
        ( tile.y < (gridHeight-1) && tiles[tile.x][tile.y+1] != EMPTY ) ||
        // southwest?
        ( tile.x > 0 && tile.y < (gridHeight-1) && tiles[tile.x-1][tile.y+1] != EMPTY ) ||
        // west?
        ( tile.x > 0 && tiles[tile.x-1][tile.y] != EMPTY ) ||
        // northwest?
        ( tile.x > 0 && tile.y > 0 && tiles[tile.x-1][tile.y-1] != EMPTY )
      );
  }

  /**
   * Change tile colors as necessary based on the contents
   * of the given tile.  Pass in a tile a player
   * just put a tile in.
   *
   * @param tile The tile to do flips for.
   */
  public void doFlipsFor (Point tile)
  {
    // The tile must already hold the mover's color. Each direction walks outward until it meets an
    // EMPTY tile, the board edge, or the same color.
    int color = tiles[tile.x][tile.y]; // color of my tile
    int x = tile.x;
    int y = tile.y;

    // north
    while (--y >= 0)
    {
      if (tiles[x][y] == EMPTY)
      { // halt this direction
        break;
      }

      if (tiles[x][y] == color)
      {
        // pull back, flipping tiles until we reach our starting point
        while (++y < tile.y)
        {
          tiles[x][y] = (color == BLACK? BLACK : WHITE);
        }
        break;
      }
    }

    // south
    y = tile.y;
    while (++y < gridHeight)
    {
      if (tiles[x][y] == EMPTY)
      { // halt this direction
        break;
      }
      
      if (tiles[x][y] == color)
      {
        // pull back, flipping tiles until we reach our starting point
        while (--y > tile.y)
        {
          tiles[x][y] = (color == BLACK? BLACK : WHITE);
        }
        break;
      }
    }
    
    // east
    y = tile.y;
    while (++x < gridWidth)
    {
      if (tiles[x][y] == EMPTY)
      { // halt this direction
        break;
      }
      
      if (tiles[x][y] == color)
      {
        // pull back, flipping tiles until we reach our starting point
        while (--x > tile.x)
        {
          tiles[x][y] = (color == BLACK? BLACK : WHITE);
        }
        break;
      }
    }

    // west
    x = tile.x;
    while (--x >= 0)
    {
      if (tiles[x][y] == EMPTY)
      { // halt this direction
        break;
      }
      
      if (tiles[x][y] == color)
      {
        // pull back, flipping tiles until we reach our starting point
        while (++x < tile.x)
        {
          tiles[x][y] = (color == BLACK? BLACK : WHITE);
        }
        break;
      }
    }

    // northeast
    x = tile.x;
    while (--y >= 0 && ++x < gridWidth)
    {
      if (tiles[x][y] == EMPTY)
      { // halt this direction
        break;
      }
      
      if (tiles[x][y] == color)
      {
        // pull back, flipping tiles until we reach our starting point
        while (++y < tile.y && --x > tile.x)
        {
          tiles[x][y] = (color == BLACK? BLACK : WHITE);
        }
        break;
      }
    }
    
    // southeast
    x = tile.x;
    y = tile.y;
    while (++y < gridHeight && ++x < gridWidth)
    {
      if (tiles[x][y] == EMPTY)
      { // halt this direction
        break;
      }
      
      if (tiles[x][y] == color)
      {
        // pull back, flipping tiles until we reach our starting point
        while (--y > tile.y && --x > tile.x)
        {
          tiles[x][y] = (color == BLACK? BLACK : WHITE);
        }
        break;
      }
    }
    
    // southwest
    x = tile.x;
    y = tile.y;
    while (++y < gridHeight && --x >= 0)
    {
      if (tiles[x][y] == EMPTY)
      { // halt this direction
        break;
      }
      
      if (tiles[x][y] == color)
      {
        // pull back, flipping tiles until we reach our starting point
        while (--y > tile.y && ++x < tile.x)
        {
          tiles[x][y] = (color == BLACK? BLACK : WHITE);
        }
        break;
      }
    }

    // northwest
    x = tile.x;
    y = tile.y;
    while (--y >= 0 && --x >= 0)
    {
      if (tiles[x][y] == EMPTY)
      { // halt this direction
        break;
      }
      
      if (tiles[x][y] == color)
      {
        // pull back, flipping tiles until we reach our starting point
        while (++y < tile.y && ++x < tile.x)
        {
          tiles[x][y] = (color == BLACK? BLACK : WHITE);
        }
        break;
      }
    }

    // draw it
    repaint();
  }
}
