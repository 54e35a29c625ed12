/*
 * Drives each board through Robolectric the way a player would: open builds and resumes an
 * activity, tap sends a real down-and-up touch to each numbered cell, and endMessage and press
 * read and answer the end dialog that Utils.showAlert shows. The two-player boards are checked for
 * their winning lines and draws. The random boards get a seeded or scripted Random and their cell
 * arrays and counters are set directly, so the device's replies are repeatable. Because each tap
 * idles the main looper, the device's reply and any dialog are in place before the next assertion
 * runs.
 */
package com.callevia.tictactoe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Every board, played by tapping its cells as a player does, to each of its ends and on through the
 * end dialog. Cells are numbered 1 to n*n in reading order, as the layouts' ids b1, b2, ... are.
 */
@RunWith(RobolectricTestRunner.class)
public class BoardsTest {

    /**
     * setup drives the activity through create, start and resume, so its layout and listeners
     * exist before the first tap.
     */
    private static <T extends Activity> T open(Class<T> board) {
        return Robolectric.buildActivity(board).setup().get();
    }

    /** A touch on each cell in turn; a played cell is no longer clickable and ignores it. */
    private static void tap(Activity board, int... cellNumbers) {
        for (int cell : cellNumbers) {
            // Cell views are found by resource name rather than by R.id, so one helper serves
            // boards of 3, 4 and 5 cells a side.
            View view = board.findViewById(board.getResources().getIdentifier("b" + cell, "id", board.getPackageName()));
            long now = SystemClock.uptimeMillis();
            // A real touch pair is sent instead of performClick because a view that is not
            // clickable ignores touches, which is how a played cell refuses a second tap.
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
            // Running the main looper lets the posted click, the device's reply and any dialog
            // complete before the caller checks the board.
            ShadowLooper.idleMainLooper();
        }
    }

    private static String endMessage() {
        // The latest dialog is null until a board has ended, so a null message means the game is
        // still going.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        return dialog == null ? null : ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** Presses a button of the end dialog; the finished board closes and the started one is returned. */
    private static String press(Activity board, int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        ShadowLooper.idleMainLooper();
        // Utils finishes the board after starting the next one, so finishing here shows that the
        // dialog's listener ran.
        assertTrue(board.isFinishing());
        return shadowOf(board).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Play Again is the dialog's positive button and Next Level its negative one, as
     * Utils.showAlert sets them.
     */
    private static final int PLAY_AGAIN = DialogInterface.BUTTON_POSITIVE;
    private static final int NEXT = DialogInterface.BUTTON_NEGATIVE;

    /** The cell numbers that hold the device's X (1 in a board's cell array). */
    private static List<Integer> crosses(int[] cells) {
        List<Integer> found = new ArrayList<>();
        for (int i = 0; i < cells.length; i++) {
            if (cells[i] == 1) {
                // Array index i is cell i + 1, so an X at index 6 is reported as cell 7.
                found.add(i + 1);
            }
        }
        return found;
    }

    /**
     * Leaves only the board's last two cells free, as late in a game, and has the random draws hit
     * a taken cell one time more than the board has cells before they come to the last cell.
     */
    private static Random lateGame(ImageView[] views) {
        // Only the last two views stay clickable; the counts that each test sets beside this (for
        // example 4 + 3 = 7 on nine cells) match the number of cells blocked here.
        for (int i = 0; i < views.length - 2; i++) {
            views[i].setClickable(false);
        }
        return new Random() {
            int draws;

            @Override
            public int nextInt(int bound) {
                // With bound 9 the first ten draws return 0, the first cell, which is taken, and
                // the eleventh returns 8, the last cell.
                return draws++ <= bound ? 0 : bound - 1;
            }
        };
    }

    @Test
    public void mainActivityEndsOnALineOrAFullBoard() {
        MainActivity board = open(MainActivity.class);
        // O 1, X 4, O 2, X 5; a second tap on 2 is ignored, so O's turn is still to come and 3 wins.
        tap(board, 1, 4, 2, 5, 2);
        // Up to here O holds only 1 and 2, and the repeated tap on 2 has changed nothing, so no
        // dialog may show yet.
        assertNull(endMessage());
        tap(board, 3);
        assertEquals("Congrats! O won.", endMessage());
        assertEquals(MainActivity.class.getName(), press(board, PLAY_AGAIN));

        board = open(MainActivity.class);
        // Taps alternate O and X, giving O 1, 3, 6, 7, 8 and X 2, 4, 5, 9, which leaves no line on
        // a full board.
        tap(board, 1, 2, 3, 4, 6, 5, 7, 9, 8);
        assertEquals("Match end up in a draw.", endMessage());
        // Next Level goes from MainActivity to Second, and from Third back to MainActivity, so the
        // three levels run in a cycle.
        assertEquals(Second.class.getName(), press(board, NEXT));
    }

    @Test
    public void secondEndsWithFourInALine() {
        Second board = open(Second.class);
        // X takes column 2 while O holds 1, 3, 4 and 5.
        tap(board, 1, 2, 3, 6, 4, 10, 5);
        assertNull(endMessage());
        tap(board, 14);
        assertEquals("Congrats! X won.", endMessage());
        assertEquals(Third.class.getName(), press(board, NEXT));
    }

    @Test
    public void thirdEndsWithFiveInALine() {
        Third board = open(Third.class);
        // O takes the diagonal 1, 7, 13, 19, 25 while X holds 2 to 5.
        tap(board, 1, 2, 7, 3, 13, 4, 19, 5);
        assertNull(endMessage());
        tap(board, 25);
        assertEquals("Congrats! O won.", endMessage());
        assertEquals(MainActivity.class.getName(), press(board, NEXT));
    }

    @Test
    public void mainRandomAnswersBlocksAPairAndEndsOnEitherLine() {
        MainRandom board = open(MainRandom.class);
        // A Random seeded with 0 always gives the same draws, so the cells that X takes at random
        // are fixed and can be asserted.
        board.random = new Random(0);
        tap(board, 1);
        assertEquals(Arrays.asList(7), crosses(board.cells));
        tap(board, 2);
        assertEquals("the pair 1, 2 is blocked at 3", Arrays.asList(3, 7), crosses(board.cells));
        tap(board, 5, 9);
        assertEquals("Congrats! You won.", endMessage());
        assertEquals(SecondRandom.class.getName(), press(board, NEXT));

        board = open(MainRandom.class);
        board.random = new Random(0);
        // X answers 5 at random on 7 and blocks 5, 9 on 1; then it completes its own pair 1, 7.
        tap(board, 5, 9, 3);
        assertEquals(Arrays.asList(1, 4, 7), crosses(board.cells));
        assertEquals("Sorry! You lost.Better luck next time", endMessage());
        assertEquals(MainRandom.class.getName(), press(board, PLAY_AGAIN));
    }

    @Test
    public void secondRandomBlocksThreeInALine() {
        SecondRandom board = open(SecondRandom.class);
        board.random = new Random(0);
        tap(board, 1, 2);
        assertEquals("one X for each O", Arrays.asList(12, 14), crosses(board.cellStates));
        tap(board, 3);
        assertEquals("the row 1, 2, 3 is blocked at 4", Arrays.asList(4, 12, 14), crosses(board.cellStates));
        // The blocked row still matches first, so the device misses column 1.
        tap(board, 5, 9, 13);
        assertEquals("Congrats! You won.", endMessage());
        assertEquals(ThirdRandom.class.getName(), press(board, NEXT));
    }

    @Test
    public void secondRandomBlocksColumnTwoFromBelow() {
        SecondRandom board = open(SecondRandom.class);
        board.random = new Random(0);
        tap(board, 14, 10);
        assertEquals(Arrays.asList(4, 12), crosses(board.cellStates));
        tap(board, 6);
        assertEquals("the column 14, 10, 6 is blocked at 2", Arrays.asList(2, 4, 12), crosses(board.cellStates));
    }

    @Test
    public void thirdRandomBlocksFourInALine() {
        ThirdRandom board = open(ThirdRandom.class);
        board.random = new Random(0);
        tap(board, 7, 8, 9);
        assertEquals("one X for each O", Arrays.asList(5, 11, 24), crosses(board.cells));
        tap(board, 10);
        assertEquals("the row 7 to 10 is blocked at 6", Arrays.asList(5, 6, 11, 24), crosses(board.cells));

        board = open(ThirdRandom.class);
        board.random = new Random(0);
        // Only a line's last or next-to-last cell is aimed at, so the middle of 6 to 10 stays open.
        tap(board, 6, 7, 9, 10, 8);
        assertEquals("Congrats! O won.", endMessage());
        assertEquals(MainRandom.class.getName(), press(board, NEXT));
    }

    @Test
    public void randomBoardsPlayTheLastFreeCell() {
        MainRandom main = open(MainRandom.class);
        main.random = lateGame(main.imageViews);
        // 4 O and 3 X account for the seven blocked cells, so tapping 8 leaves only cell 9 for the
        // device.
        main.zeroCount = 4;
        main.crossCount = 3;
        tap(main, 8);
        assertEquals(Arrays.asList(9), crosses(main.cells));

        SecondRandom second = open(SecondRandom.class);
        second.random = lateGame(second.imageViews);
        // 7 + 7 covers the 14 blocked cells of the 16, so after the tap on 15 the device must take
        // 16.
        second.playerMoves = 7;
        second.computerMoves = 7;
        tap(second, 15);
        assertEquals(Arrays.asList(16), crosses(second.cellStates));

        ThirdRandom third = open(ThirdRandom.class);
        third.random = lateGame(third.imageViews);
        // 12 + 11 covers 23 of the 25 cells, so after the tap on 24 the device must take 25.
        third.zeroCount = 12;
        third.crossCount = 11;
        tap(third, 24);
        assertEquals(Arrays.asList(25), crosses(third.cells));
    }
}
