/*
 * Runs a game on a 5x5 grid of image views in which the player taps to place O and the code
 * answers with an X. setImages records the O and calls calculate, and unless won is set, check
 * chooses the X. Once the player has four O's, check looks for a line with four matching cells and
 * aims at the fifth cell through setX; otherwise it draws a random free cell through setXLoop.
 * Each X placement also calls calculate, which copies cells into cell1 to cell25 and tests the
 * twelve lines. On a win or a full board it passes a message to Utils.showAlert with this
 * activity, this class and MainRandom.
 */
package com.callevia.tictactoe;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import java.util.Random;

public class ThirdRandom extends BaseActivity {




    /**
     * View ids in row-major order; index i is the cell named cell(i + 1), and this is the index
     * that setX expects.
     */
    public int[] ivIds = {R.id.b1, R.id.b2, R.id.b3, R.id.b4, R.id.b5,
            R.id.b6, R.id.b7, R.id.b8, R.id.b9, R.id.b10,
            R.id.b11, R.id.b12, R.id.b13, R.id.b14, R.id.b15,
            R.id.b16, R.id.b17, R.id.b18, R.id.b19, R.id.b20,
            R.id.b21, R.id.b22, R.id.b23, R.id.b24, R.id.b25};

    ImageView[] imageViews = new ImageView[ivIds.length];

    /**
     * 0 means O, 1 means X, and 10 + i marks a free cell at index i, so a free cell never matches
     * another free cell or a mark.
     */
    int[] cells = new int[ivIds.length];



    // Distinct starting values so that untouched cells never compare equal
    int cell1 = 3, cell2 = 4, cell3 = 5, cell4 = 6, cell5 = 7;
    int cell6 = 8, cell7 = 9, cell8 = 10, cell9 = 11, cell10 = 12;
    int cell11 = 13, cell12 = 14, cell13 = 15, cell14 = 16, cell15 = 17;
    int cell16 = 18, cell17 = 19, cell18 = 20, cell19 = 21, cell20 = 22;
    int cell21 = 23, cell22 = 24, cell23 = 25, cell24 = 26,cell25 = 27;

    int winner = -1;
    int zeroCount = 0;
    int crossCount = 0;
    /**
     * won is a field that calculate sets and nothing in this class clears, so once a line is
     * complete it stays true and setImages stops asking for X moves.
     */
    boolean won = false, zwon = false, cwon = false;
    /**
     * Source of the random free-cell picks in setXLoop.
     */
    Random random = new Random();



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
        // The player always plays O; X comes only from setX or setXLoop.
        imageViews[i].setImageDrawable(getResources().getDrawable(R.drawable.zero));
        zeroCount++;
        cells[i] = 0;
        // The view is disabled before calculate, so the draw test there already counts this cell
        // as taken.
        imageViews[i].setClickable(false);
        calculate();
        // If this O completed a line, calculate has set won and no X is placed.
        if (!won) {
            check();
        }
    }

    // Places X in the fifth cell of a line whose other four cells match, otherwise on a random free cell
    public void check() {

        // Targeted moves start only after the player's fourth O; before that, and whenever no
        // pattern below matches, X goes to a random free cell.
        if (zeroCount > 3) {


            // Each test names four cells of one line and passes setX the 0-based index of the
            // fifth; here cell1 to cell4 being equal sends X to index 4, which is cell5. Four
            // equal cells are either all O, where the X blocks, or all X, where the X completes
            // the line. The first test that matches decides, so a block listed earlier wins over a
            // completing move listed later.
            if (cell1 == cell2 && cell2 == cell3 && cell3 == cell4) {
                setX(4);
                return;
            }

            if (cell1 == cell2 && cell2 == cell3 && cell3 == cell5) {
                setX(3);
                return;
            }

            // Diagonal from cell1 to cell25: if cell1, cell7, cell13 and cell19 are equal, the
            // target is index 24, which is cell25.
            if (cell1 == cell7 && cell7 == cell13 && cell13 == cell19) {
                setX(24);
                return;
            }

            if (cell1 == cell7 && cell7 == cell13 && cell13 == cell25) {
                setX(18);
                return;
            }

            if (cell1 == cell6 && cell6 == cell11 && cell11 == cell16) {
                setX(20);
                return;
            }

            if (cell1 == cell6 && cell6 == cell11 && cell11 == cell21) {
                setX(15);
                return;
            }

            if (cell2 == cell7 && cell7 == cell12 && cell12 == cell17) {
                setX(21);
                return;
            }

            if (cell2 == cell7 && cell7 == cell12 && cell12 == cell22) {
                setX(16);
                return;
            }

            if (cell3 == cell8 && cell8 == cell13 && cell13 == cell18) {
                setX(22);
                return;
            }

            if (cell3 == cell8 && cell8 == cell13 && cell13 == cell23) {
                setX(17);
                return;
            }

            if (cell4 == cell9 && cell9 == cell14 && cell14 == cell19) {
                setX(23);
                return;
            }

            if (cell4 == cell9 && cell9 == cell14 && cell14 == cell24) {
                setX(18);
                return;
            }

            if (cell5 == cell10 && cell10 == cell15 && cell15 == cell20) {
                setX(24);
                return;
            }

            if (cell5 == cell10 && cell10 == cell15 && cell15 == cell25) {
                setX(19);
                return;
            }

            // Every branch returns, so chaining with else if gives the same result as separate if
            // statements.
            if (cell6 == cell7 && cell7 == cell8 && cell8 == cell9) {
                setX(9);
                return;
            } else if (cell6 == cell7 && cell7 == cell8 && cell8 == cell10) {
                setX(8);
                return;
            } else if (cell10 == cell9 && cell9 == cell8 && cell8 == cell7) {
                setX(5);
                return;
            } else if (cell10 == cell9 && cell9 == cell8 && cell8 == cell6) {
                setX(6);
                return;
            }

            else if (cell11 == cell12 && cell12 == cell13 && cell13 == cell14) {
                setX(14);
                return;
            }

            if (cell11 == cell12 && cell12 == cell13 && cell13 == cell15) {
                setX(13);
                return;
            }

            if (cell15 == cell14 && cell14 == cell13 && cell13 == cell12) {
                setX(10);
                return;
            }

            if (cell15 == cell14 && cell14 == cell13 && cell13 == cell11) {
                setX(11);
                return;
            }

            if (cell16 == cell17 && cell17 == cell18 && cell18 == cell19) {
                setX(19);
                return;
            }

            if (cell16 == cell17 && cell17 == cell18 && cell18 == cell20) {
                setX(18);
                return;
            }

            if (cell20 == cell19 && cell19 == cell18 && cell18 == cell17) {
                setX(15);
                return;
            }

            if (cell20 == cell19 && cell19 == cell18 && cell18 == cell16) {
                setX(16);
                return;
            }

            // First column read upward: if cell21, cell16, cell11 and cell6 are equal, X goes to
            // index 0, which is cell1.
            if (cell21 == cell16 && cell16 == cell11 && cell11 == cell6) {
                setX(0);
                return;
            } else if (cell21 == cell16 && cell16 == cell11 && cell11 == cell1) {
                setX(5);
                return;
            }

            else if (cell21 == cell17 && cell17 == cell13 && cell13 == cell9) {
                // Anti-diagonal from cell21 to cell5; index 4 is cell5.
                setX(4);
                return;
            }

            if (cell21 == cell17 && cell17 == cell13 && cell13 == cell5) {
                setX(8);
                return;
            }

            if (cell21 == cell22 && cell22 == cell23 && cell23 == cell24) {
                setX(24);
                return;
            }

            if (cell21 == cell22 && cell22 == cell23 && cell23 == cell25) {
                setX(23);
                return;
            }

            if (cell22 == cell17 && cell17 == cell12 && cell12 == cell7) {
                setX(1);
                return;
            } else if (cell22 == cell17 && cell17 == cell12 && cell12 == cell2) {
                setX(6);
                return;
            }

            else if (cell23 == cell18 && cell18 == cell13 && cell13 == cell8) {
                setX(2);
                return;
            }

            if (cell23 == cell18 && cell18 == cell13 && cell13 == cell3) {
                setX(7);
                return;
            }

            if (cell24 == cell19 && cell19 == cell14 && cell14 == cell9) {
                setX(3);
                return;
            } else if (cell24 == cell19 && cell19 == cell14 && cell14 == cell4) {
                setX(8);
                return;
            }

            else if (cell25 == cell20 && cell20 == cell15 && cell15 == cell10) {
                setX(4);
                return;
            } else if (cell25 == cell20 && cell20 == cell15 && cell15 == cell5) {
                setX(9);
                return;
            }

            else if (cell25 == cell19 && cell19 == cell13 && cell13 == cell7) {
                setX(0);
                return;
            }

            if (cell25 == cell19 && cell19 == cell13 && cell13 == cell1) {
                setX(6);
                return;
            }

            // These last branches need no return since nothing follows them; the final else is
            // reached only when no earlier pattern matched, so X goes to a random free cell.
            if (cell25 == cell24 && cell24 == cell23 && cell23 == cell22) {
                setX(20);
            } else if (cell25 == cell24 && cell24 == cell23 && cell23 == cell21) {
                setX(21);
            }


            else {
                setXLoop();
            }
        } else {
            // With fewer than four O's no pattern is checked and X is placed at random.
            setXLoop();
        }
    }




    /**
     * Makes random draws while a cell is free, and the same index may come up more than once. The
     * first free cell drawn gets the X and ends the loop. On a full board no draw is made and no X
     * is placed.
     */
    public void setXLoop() {
        // Stops once all 25 cells hold a mark; for example, with 13 O's and 12 X's the sum is 25,
        // so the body is skipped and no X is placed.
        while (zeroCount + crossCount < imageViews.length) {
            // nextInt(25) gives 0 to 24, one index for each view.
            int randomNo = random.nextInt(ivIds.length);
            if (imageViews[randomNo].isClickable()) {
                imageViews[randomNo].setImageDrawable(getResources().getDrawable(R.drawable.cross));
                crossCount++;
                cells[randomNo] = 1;
                imageViews[randomNo].setClickable(false);
                // calculate runs after each X so that an X line or a full board is reported.
                calculate();
                // Leaving the loop here limits each call to one X.
                break;
            }
        }
    }

    public void setX(int i) {
        // The fifth cell of a matched line may already be taken, for example by an X when the four
        // matching cells are O's, so a taken target falls back to a random free cell.
        if (imageViews[i].isClickable()) {
            imageViews[i].setImageDrawable(getResources().getDrawable(R.drawable.cross));
            crossCount++;
            cells[i] = 1;
            imageViews[i].setClickable(false);
            calculate();
        } else {
            setXLoop();
        }
    }

    private void calculate() {
        // The copy must come after cells has been written by setImages, setX or setXLoop, or the
        // newest mark would be missed.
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




        // A line needs five marks of one kind, so nothing can be won before either side has three;
        // skipping the tests until then changes no outcome.
        if (zeroCount > 2 || crossCount > 2) {


            // The first match wins, and winner takes the matched line's common value, 0 for O or 1
            // for X, since free cells never share a value.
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



            // With no win, any clickable view means a free cell and play goes on; only a full
            // board shows the draw message.
            if (!won) {
                for (int i = 0; i < imageViews.length; i++) {
                    if (imageViews[i].isClickable()) {
                        return;
                    }
                }
                Utils.showAlert(ThirdRandom.this, ThirdRandom.class, MainRandom.class,"Match end up in a draw.");
            } else {
                // winner 0 means the O line was completed; any other value here is 1, an X line.
                if (winner == 0) {
                    Utils.showAlert(ThirdRandom.this, ThirdRandom.class, MainRandom.class,"Congrats! O won.");
                } else {
                    Utils.showAlert(ThirdRandom.this, ThirdRandom.class, MainRandom.class,"Congrats! X won.");
                }
            }
        }
    }
}
