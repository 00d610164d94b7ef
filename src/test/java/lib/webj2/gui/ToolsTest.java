package lib.webj2.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.awt.Container;
import java.awt.Frame;

import org.junit.Test;

import testsupport.AwtTestSupport;

public class ToolsTest extends AwtTestSupport {

    @Test
    public void showErrorShowsTheMessageAndReturnsOnOk() throws Exception {
	Frame owner = new Frame();
	Thread t = new Thread(() -> Tools.showError(owner, "Disk on fire"));
	t.start();
	AskDialog d = showing(AskDialog.class);
	assertEquals("Error", d.getTitle());
	StaticTextArea message = (StaticTextArea)((Container)d.getComponent(0)).getComponent(0);
	assertEquals("Disk on fire", message.getText());
	press(button(d, "OK"));
	t.join(5000);
	assertFalse(t.isAlive());
	assertFalse(d.isShowing());
    }
}
