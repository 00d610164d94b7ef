/*
 * Tests the Abort Game and New Game items in a local game's first menu. ask starts an 8x8 local
 * game from a setup window, chooses the item, checks that the question dialog has laid out and
 * shows both answers, and returns that dialog. Each test then answers it a different way and
 * checks the board and status line. ask stores the frame in game, so each test must call ask
 * before it reads game.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Button;
import java.awt.EventQueue;
import java.awt.event.KeyEvent;

import org.junit.Test;

import lib.webj2.gui.AskDialog;

public class GameMenuTest extends GameTestSupport {
    LocalGameFrame game;

    /** Chooses the item from a local game's Game menu and checks the question it asks. */
    AskDialog ask(String item) {
	press(setup("3021", "8", "8").localB);
	game = showing(LocalGameFrame.class);
	choose(game, item);
	AskDialog d = showing(AskDialog.class);
	assertEquals("Abort Game", d.getTitle());
	// A child with zero height would mean the dialog has not been laid out, so the question or the
	// buttons would not really be visible.
	assertTrue("the question's area has a size", d.getComponent(0).getHeight() > 0);
	assertTrue("the buttons' area has a size", d.getComponent(1).getHeight() > 0);
	assertTrue(button(d, "Cancel").isShowing() && button(d, "Abort Game").isShowing());
	return d;
    }

    void waitForTheDialogToGo() {
	waitFor("the dialog to close", () -> countShowing(AskDialog.class) == 0);
    }

    @Test
    public void abortGameAnsweredCancelGoesBackToTheGame() {
	press(button(ask("Abort Game"), "Cancel"));
	waitForTheDialogToGo();
	// White moves first, and this move flips one black tile. The counts then show the game still
	// accepts moves after Cancel.
	clickTile(game, 5, 3, 0);
	assertFalse(game.gameOver);
	assertEquals("Black: 1     White: 4     *Black's Turn*", game.statL.getText());
    }

    @Test
    public void abortGameAnsweredAbortGameEndsTheGame() {
	press(button(ask("Abort Game"), "Abort Game"));
	waitForTheDialogToGo();
	waitFor("the game to end", () -> game.gameOver);
	assertTrue(game.isShowing());
	// Aborting at the starting position, with two tiles of each colour, is reported as a tie.
	assertTrue(game.tileC.message.startsWith("It's a Tie!"));
	assertEquals("Black: 2     White: 2     *Game Over*", game.statL.getText());
    }

    @Test
    public void newGameAnsweredWithEnterOpensTheSetupWindow() {
	Button cancel = button(ask("New Game"), "Cancel");
	// Enter is dispatched on the event thread to the focused Cancel button. The test still expects
	// the setup window to open and the game to end, so Enter is not taken as a press of Cancel.
	EventQueue.invokeLater(() -> cancel.dispatchEvent(
	    new KeyEvent(cancel, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n')));
	waitForTheDialogToGo();
	showing(SetupFrame.class);
	waitFor("the game window to close", () -> !game.isShowing());
	assertTrue(game.gameOver);
    }
}
