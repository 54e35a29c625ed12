/*
 * Runs a two-player game on a 5x5 grid of image views: taps place O and X in turn, and each move
 * is followed by a check for five in a line. Each tap goes through setImages, which writes 0 or 1
 * into cells, disables the tapped view and calls calculate. calculate copies cells into the fields
 * cell1 to cell25 and tests the twelve rows, columns and diagonals. On a win or a full board it
 * passes a message to Utils.showAlert, along with this activity, this class and MainActivity.
 */
package com.callevia.tictactoe;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

public class Third extends BaseActivity {




    /**
     * View ids in row-major order, so index i is row i / 5 and column i % 5, and cells[i] is
     * copied into the field cell(i + 1); for example b7 at index 6 is row 1, column 1.
     */
    public int[] ivIds = {R.id.b1, R.id.b2, R.id.b3, R.id.b4, R.id.b5,
            R.id.b6, R.id.b7, R.id.b8, R.id.b9, R.id.b10,
            R.id.b11, R.id.b12, R.id.b13, R.id.b14, R.id.b15,
            R.id.b16, R.id.b17, R.id.b18, R.id.b19, R.id.b20,
            R.id.b21, R.id.b22, R.id.b23, R.id.b24, R.id.b25};

    ImageView[] imageViews = new ImageView[ivIds.length];

    /**
     * Holds 0 for O, 1 for X, and 10 + i for a free cell at index i; free values differ from each
     * other and from 0 and 1, so five equal cells in a line must all be O or all be X.
     */
    int[] cells = new int[ivIds.length];



    // Distinct starting values so that untouched cells never compare equal
    int cell1 = 3, cell2 = 4, cell3 = 5, cell4 = 6, cell5 = 7;
    int cell6 = 8, cell7 = 9, cell8 = 11, cell9 = 10, cell10 = 12;
    int cell11 = 13, cell12 = 14, cell13 = 15, cell14 = 16, cell15 = 17;
    int cell16 = 18, cell17 = 19, cell18 = 20, cell19 = 21, cell20 = 22;
    int cell21 = 23, cell22 = 24, cell23 = 25, cell24 = 26,cell25 = 27;

    /**
     * Counts the moves of both players; its parity picks the mark, and since it starts at 0, O
     * always moves first.
     */
    int moveCount = 0;
    int winner = -1;
    int zeroCount = 0;
    int crossCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.third);

        for (int i = 0; i < ivIds.length; i++) {
            // Index 0 starts at 10 and index 24 at 34, so no free cell ever holds 0 or 1.
            cells[i] = 10 + i;
            imageViews[i] = findViewById(ivIds[i]);
            // The anonymous listener can only capture an effectively final local, so the loop
            // variable is copied.
            final int index = i;
            imageViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setImages(index);
                }
            });
        }
    }


    private void setImages(int i) {
        // Disabling the view ignores later taps on this cell and also marks it as taken for the
        // draw test in calculate.
        imageViews[i].setClickable(false);
        if (moveCount % 2 == 0) {
            imageViews[i].setImageDrawable(getResources().getDrawable(R.drawable.zero));
            moveCount++;
            zeroCount++;
            cells[i] = 0;
            calculate();
        } else {
            imageViews[i].setImageDrawable(getResources().getDrawable(R.drawable.cross));
            moveCount++;
            crossCount++;
            cells[i] = 1;
            calculate();
        }
    }

    private void calculate() {
        // The copy must come after setImages has written cells[i], or the newest mark would be
        // missed.
        cell1 = cells[0];
        cell2 = cells[1];
        cell3 = cells[2];
        cell4 = cells[3];
        cell5 = cells[4];
        cell6 = cells[5];
        cell7 = cells[6];
        cell8 = cells[7];
        cell9 = cells[8];
        cell10 = cells[9];
        cell11 = cells[10];
        cell12 = cells[11];
        cell13 = cells[12];
        cell14 = cells[13];
        cell15 = cells[14];
        cell16 = cells[15];
        cell17 = cells[16];
        cell18 = cells[17];
        cell19 = cells[18];
        cell20 = cells[19];
        cell21 = cells[20];
        cell22 = cells[21];
        cell23 = cells[22];
        cell24 = cells[23];
        cell25 = cells[24];






        // A line needs five marks of one kind, so nothing can be won before either player has
        // three; skipping the tests until then changes no outcome.
        if (zeroCount > 2 || crossCount > 2) {


            boolean won = false;


            // The tests run in order and stop at the first match, covering five rows, five columns
            // and both diagonals; winner gets one cell of the matched line.
            if ((cell1 == cell2) && (cell2 == cell3) && (cell3 == cell4) && (cell4 == cell5)) {
                won = true;
                winner = cell1;
            } else if ((cell1 == cell7) && (cell7 == cell13) && (cell13 == cell19) && (cell19 == cell25)) {
                won = true;
                winner = cell1;
            } else if ((cell1 == cell6) && (cell6 == cell11) && (cell11 == cell16) && (cell16 == cell21)) {
                won = true;
                winner = cell1;
            } else if ((cell2 == cell7) && (cell7 == cell12) && (cell12 == cell17) && (cell17 == cell22)) {
                won = true;
                winner = cell2;
            } else if ((cell3 == cell8) && (cell8 == cell13) && (cell13 == cell18) && (cell18 == cell23)) {
                won = true;
                winner = cell3;
            } else if ((cell4 == cell9) && (cell9 == cell14) && (cell14 == cell19) && (cell19 == cell24)) {
                won = true;
                winner = cell4;
            } else if ((cell5 == cell10) && (cell10 == cell15) && (cell15 == cell20) && (cell20 == cell25)) {
                won = true;
                winner = cell5;
            } else if ((cell6 == cell7) && (cell7 == cell8) && (cell8 == cell9) && (cell9 == cell10)) {
                won = true;
                winner = cell6;
            } else if ((cell10 == cell9) && (cell9 == cell8) && (cell8 == cell7) && (cell7 == cell6)) {
                won = true;
                winner = cell10;
            } else if ((cell11 == cell12) && (cell12 == cell13) && (cell13 == cell14) && (cell14 == cell15)) {
                won = true;
                winner = cell11;
            } else if ((cell15 == cell14) && (cell14 == cell13) && (cell13 == cell12) && (cell12 == cell11)) {
                won = true;
                winner = cell15;
            } else if ((cell16 == cell17) && (cell17 == cell18) && (cell18 == cell19) && (cell19 == cell20)) {
                won = true;
                winner = cell16;
            } else if ((cell20 == cell19) && (cell19 == cell18) && (cell18 == cell17) && (cell17 == cell16)) {
                won = true;
                winner = cell20;
            } else if ((cell21 == cell16) && (cell16 == cell11) && (cell11 == cell6) && (cell6 == cell1)) {
                won = true;
                winner = cell21;
            } else if ((cell21 == cell17) && (cell17 == cell13) && (cell13 == cell9) && (cell9 == cell5)) {
                won = true;
                winner = cell21;
            } else if ((cell21 == cell22) && (cell22 == cell23) && (cell23 == cell24) && (cell24 == cell25)) {
                won = true;
                winner = cell21;
            } else if ((cell22 == cell17) && (cell17 == cell12) && (cell12 == cell7) && (cell7 == cell2)) {
                won = true;
                winner = cell22;
            } else if ((cell23 == cell18) && (cell18 == cell13) && (cell13 == cell8) && (cell8 == cell3)) {
                won = true;
                winner = cell23;
            } else if ((cell24 == cell19) && (cell19 == cell14) && (cell14 == cell9) && (cell9 == cell4)) {
                won = true;
                winner = cell24;
            } else if ((cell25 == cell20) && (cell20 == cell15) && (cell15 == cell10) && (cell10 == cell5)) {
                won = true;
                winner = cell25;
            } else if ((cell25 == cell19) && (cell19 == cell13) && (cell13 == cell7) && (cell7 == cell1)) {
                won = true;
                winner = cell25;
            } else if ((cell25 == cell24) && (cell24 == cell23) && (cell23 == cell22) && (cell22 == cell21)) {
                won = true;
                winner = cell25;
            }



            if (won) {
                // winner holds the line's common cell value, 0 for O and 1 for X.
                if (winner == 0) {
                    Utils.showAlert( Third.this, Third.class, MainActivity.class,"Congrats! O won.");
                } else {
                    Utils.showAlert( Third.this, Third.class, MainActivity.class,"Congrats! X won.");
                }

            } else {
                // Any view that is still clickable is a free cell, so returning keeps the game
                // going; only a full board with no complete line reaches the draw message.
                for (int i = 0; i < imageViews.length; i++) {
                    if (imageViews[i].isClickable()) {
                        return;
                    }
                }
                Utils.showAlert( Third.this, Third.class, MainActivity.class,"Match end up in a draw.");
            }
        }
    }
}
