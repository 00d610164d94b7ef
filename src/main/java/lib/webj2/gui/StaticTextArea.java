/*
 * Canvas that draws read-only multi-line text with margins and tab stops in inches and optional
 * word wrap, and can set its own height to fit. setText turns carriage returns into line feeds and
 * puts a space after each tab, then validateData estimates the height from font metrics and calls
 * setSize, and paint lays out the words. Every layout setter except the tab setter re-runs
 * validateData and repaints. The height can only be measured once a Graphics exists, so addNotify
 * runs the estimate again. update draws through an offscreen image.
 */
package lib.webj2.gui;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.util.StringTokenizer;

public class StaticTextArea extends Canvas  {
    private String text = new String();
    /**
     * Tab stop spacing in inches; paint converts it to pixels with pixelsPI.
     */
    private double tabInches = .5;
    private double lineSpacing = 1;
    private boolean wrap = true;
    private double topMargin = 0;
    private double bottomMargin = 0;
    private double leftMargin = 0;
    private double rightMargin = 0;
    /**
     * Stored layout width; it sets the wrap edge and the preferred width, and validateData
     * overwrites height when autoresize is on.
     */
    private int width = 150;
    private int height = 50;
    private boolean autoresize = true;
    /**
     * Screen dots per inch, used to turn every inch-valued margin and tab into pixels.
     */
    private int pixelsPI = 
	Toolkit.getDefaultToolkit().getScreenResolution();
    private boolean resizing = false;

    public StaticTextArea() {
        super();
    }

    public StaticTextArea(String str, boolean resize) {
	super();
	autoresize = resize;
	setText(str);
    }

    public StaticTextArea(String str) {
	super();
	setText(str);
    }

    public StaticTextArea(String str, int w) {
	super();
	width = w;
	setText(str);
    }

    public StaticTextArea(String str, int w, boolean resize) {
	super();
	width = w;
	autoresize = resize;
	setText(str);
    }

    public StaticTextArea(String str, int w, int h, boolean resize) {
	super();
	width = w;
	height = h;
	autoresize = resize;
	setText(str);
    }

    public void update(Graphics g) {
	Dimension d = getSize();
	Image offscreen = createImage(d.width, d.height);

	/* Erase the current image */
	g.setColor(getBackground());
	g.fillRect(0, 0, d.width, d.height);
	Graphics offscreenG = offscreen.getGraphics();

	/* Draw the new image into the offscreen image: */
	paint(offscreenG);
	offscreenG.dispose();
	g.drawImage(offscreen, 0, 0, d.width, d.height, this);
    }

    public void paint(Graphics g) {
	g.setColor(getForeground());
	g.setFont(getFont());
	FontMetrics fm = g.getFontMetrics(g.getFont());
	StringTokenizer st = new StringTokenizer(text, "\n");
	String lineString = "";
	Dimension bounds = getSize();
	// Truncated to whole pixels; a font height of 15 with spacing 1.5 gives 22.
	int lineHeight = (int)(fm.getHeight()*lineSpacing);
	// the first baseline sits one ascent below the top margin
	int xpos = 0, ypos = (int)(topMargin * pixelsPI) + fm.getAscent();
	int xinit = (int)(leftMargin * pixelsPI);
	// Right edge measured from the stored width, not getSize. At 96 dpi, width 150 and a right
	// margin of .5 give 150 - 48 = 102.
	int xright = (int)(width - rightMargin * pixelsPI);
	int tabPixels = (int)(tabInches * pixelsPI);
	// When tabInches * pixelsPI truncates to 0, 10 pixels are used, so the tab-stop division below
	// never divides by zero.
	if (tabPixels == 0) {
	    tabPixels = 10; 
	    System.out.println("tabPixels was 0 pixelsPI="+pixelsPI);
	}
	while(st.hasMoreTokens()) {
	    String token = st.nextToken();
	    // Without wrap, each line starts at the left margin and may run past the right edge.
	    if (!wrap) {
		g.drawString(token, xinit, ypos);
		ypos += lineHeight;
	    } else {
		// Spaces come back as their own tokens. A tab is not a delimiter, so a word and its tab
		// form one token.
		StringTokenizer stLine = new StringTokenizer(token, " ", true);
		xpos = xinit;
		int spaceWidth = fm.stringWidth(" ");
		boolean tabFlag = false;
		while (stLine.hasMoreTokens()) {
		    String word = stLine.nextToken();
		    // The width is measured before the tab is stripped, so it includes the tab character.
		    int wordWidth = fm.stringWidth(word);
		    
		    if (word.endsWith("\t")) {
			tabFlag = true;
			word = word.substring(0,word.length()-1);
		    }
		    if (word.equals(" ")) {
			xpos += spaceWidth;
		    } else {
			// A word that doesn't fit starts a new line; a word wider than the whole line is still
			// drawn there and overflows.
			if (xpos + wordWidth < xright) {
			    g.drawString(word, xpos, ypos);
			    xpos += wordWidth;
			} else {
			    ypos += lineHeight;
			    xpos = xinit;
			    g.drawString(word, xpos, ypos);
			    xpos += wordWidth;
			}
		    }
		    if (tabFlag) {
			// advance to the next tab stop and skip the space inserted after the tab
			tabFlag = false;
			// Moves to the next multiple of tabPixels, strictly to the right: with 48, xpos 50
			// gives 96 and xpos 96 gives 144.
			xpos = ((xpos + tabPixels) / tabPixels)*tabPixels;
			try {
			    // Skips the space that setText put after the tab, so it adds no width.
			    stLine.nextToken();
			} catch (Exception e) {
			    System.out.println("Caught an exception in nextToken(): "+e);
			}
		    }
		}
		ypos += lineHeight;
	    }
	}
    }

    protected void validateData() {
	if (!autoresize || resizing)
	    return;
	Graphics g = getGraphics();
	// Before the component has a native peer there is no Graphics, and height keeps its value
	// until addNotify runs this again.
	if (g == null) {
	    return;
	}
	g.setFont(getFont());
	FontMetrics fm = g.getFontMetrics(g.getFont());
	g.dispose();
	int lineHeight = (int)(fm.getHeight()*lineSpacing);
	StringTokenizer st = new StringTokenizer(text, "\n");
	int ypos = (int)(topMargin * pixelsPI);
	// The usable text width, with both margins subtracted, unlike paint's right edge.
	int xright = (int)(width - leftMargin * pixelsPI - 
			  rightMargin * pixelsPI);
	String str = new String();
	while(st.hasMoreTokens()) {
	    str = st.nextToken();
	    ypos += lineHeight;
	    int strWidth = fm.stringWidth(str);
	    // Estimates wrapped lines by whole line widths; with xright 100, a 250-pixel line adds two
	    // extra lines. Margins that leave no width add none.
	    while (xright > 0 && strWidth > xright) {
		strWidth -= xright;
		ypos += lineHeight;
	    }
	}
	// Total height is the top margin, then one lineHeight per drawn line, then the bottom margin.
	height = ypos + (int)(bottomMargin * pixelsPI);
	// setSize calls back into validateData, so block re-entry while resizing
	resizing = true;
	try {
	    setSize(width, height);
	} finally {
	    resizing = false;
	}
    }

    public void addNotify() {
	super.addNotify();
        validateData();
    }

    /* setText:
       Make the new text look right by inserting a space after each tab,
       converting carriage returns to new lines, and 
       recalculating the correct dimentions for a paragraph with
       the specified margins. */
    public void setText(String str) {
	text = str;
	// Blank lines vanish because StringTokenizer returns no empty tokens, so "\r\n", now "\n\n",
	// acts as a single break.
	text = text.replace('\r','\n');
	int index;
	// Scanning restarts after each tab found, so "a\tb" becomes "a\t b". The added space ends the
	// word at the tab for paint.
	for (int start = 0; (index = text.indexOf("\t", start)) != -1; start = index + 1) {
	    text = text.substring(0,index) + "\t " + 
		text.substring(index + 1,text.length());
	}
        validateData();
        repaint();
    }

    public synchronized String getText() {
	return text;
    }

    public void setInchesPerTab(double tab) {
        // Tab width plays no part in the height estimate, so the new value only shows at the next
        // paint.
        tabInches = tab;
    }
    public synchronized double getInchesPerTab() {
	return tabInches;
    }

    public void setLineSpacing(double spacing) {
	lineSpacing = spacing;
        validateData();
        repaint();
    }
    public synchronized double getLineSpacing() {
	return lineSpacing;
    }

    public void setLeftMargin(double margin) {
	leftMargin = margin;
        validateData();
        repaint();
    }
    public synchronized double getLeftMargin() {
	return leftMargin;
    }

    public void setRightMargin(double margin) {
	rightMargin = margin;
        validateData();
        repaint();
    }
    public synchronized double getRightMargin() {
	return rightMargin;
    }

    public void setTopMargin(double margin) {
	topMargin = margin;
        validateData();
        repaint();
    }
    public synchronized double getTopMargin() {
	return topMargin;
    }

    public void setBottomMargin(double margin) {
	bottomMargin = margin;
        validateData();
        repaint();
    }
    public synchronized double getBottomMargin() {
	return bottomMargin;
    }

    public void setWrap(boolean newWrap) {
	wrap = newWrap;
        validateData();
        repaint();
    }
    public synchronized boolean getWrap() {
	return wrap;
    }

    public void setWidth(int newWidth) {
	width = newWidth;
        validateData();
        repaint();
    }
    public synchronized int getWidth() {
	// Overrides Component.getWidth, so it reports the stored layout width, which can differ from
	// the on-screen width.
	return width;
    }

    public void setAutoResize(boolean resize) {
	autoresize = resize;
        validateData();
        repaint();
    }
    public synchronized boolean getAutoResize() {
	return autoresize;
    }

    /** setBounds(): Set the dimentions of the drawing area. */
    public synchronized void setBounds(int x, int y, int w, int h) {
        // With autoresize on, the estimate then calls setSize with the stored width and computed
        // height, so those replace the requested size.
        super.setBounds(x, y, w, h);
        validateData();
        repaint();
    }

    /** setSize(): Set the dimentions of the drawing area. */
    public synchronized void setSize(int w, int h) {
        super.setSize(w, h);
	validateData();
        repaint();
    }
    
    public Dimension getPreferredSize() {
        // Preferred and minimum size are both the stored width and computed height, so a layout
        // manager gets the fitted height.
        return new Dimension(width, height);
    }
    public Dimension getMinimumSize() {
	return new Dimension(width, height);
    }
}
