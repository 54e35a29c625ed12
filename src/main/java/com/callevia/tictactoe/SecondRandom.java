/*
 * Runs a 4x4 noughts-and-crosses game where a tap places the player's nought and the computer
 * answers with a cross. Each cell's mark is kept in cellStates (0 for the player, 1 for the
 * computer, a distinct 10 to 25 while empty). calculate copies it into the cell1 to cell16 fields
 * that the line tests read. A tap runs setImages, then calculate looks for a win or draw, then,
 * unless the game is won, check picks a cell and hands it to setX or setXLoop. Both of those call
 * calculate again, and every result is reported through Utils.showAlert.
 */
package com.callevia.tictactoe;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import java.util.Random;

/*
 * Second level (4x4 board) against the computer.
 * The computer completes or blocks a line of three where it can, otherwise it picks a free cell at random.
 */
public class SecondRandom extends BaseActivity
{
    /**
     * The line tests treat these as a row-major grid: indexes 0 to 3 are the top row, 0, 4, 8, 12
     * the first column, and index i is read as cell(i+1).
     */
    public int[] ivIds = new int[]{R.id.b1, R.id.b2, R.id.b3, R.id.b4, R.id.b5, R.id.b6, R.id.b7, R.id.b8, R.id.b9, R.id.b10, R.id.b11, R.id.b12, R.id.b13, R.id.b14, R.id.b15, R.id.b16};
    /**
     * Filled in onCreate in ivIds order; a cell's clickable flag is also its free marker and is
     * cleared once either side marks it.
     */
    ImageView[] imageViews = new ImageView[ivIds.length];
    /**
     * Mark per cell, 0 for the player and 1 for the computer; onCreate seeds empty cells with
     * distinct values so no empty cell equals another cell or a mark.
     */
    int[] cellStates = new int[ivIds.length];

    // Distinct start values so that no line counts as equal before the first move
    int cell1 = 3, cell2 = 4, cell3 = 5, cell4 = 6, cell5 = 7, cell6 = 8, cell7 = 9, cell8 = 10, cell9 = 11, cell10 = 12, cell11 = 13, cell12 = 14, cell13 = 15, cell14 = 16, cell15 = 17, cell16 = 18;
    /**
     * Set by calculate to the shared value of the winning line, so 0 means the player won and 1
     * the computer; it stays -1 until then.
     */
    int winner = -1;
    /**
     * Counted per side; check waits for more than two player moves before testing lines, and
     * setXLoop stops once the sum reaches 16.
     */
    int playerMoves = 0, computerMoves = 0;
    /**
     * Set once a full line is found; setImages skips the computer's reply while it is true.
     */
    boolean won = false;
    Random random = new Random();
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.second);
        for (int i = 0; i < ivIds.length; i++)
        {
            // Empty cells get 10 + i, for example 10 for index 0 and 25 for index 15, which
            // neither mark value can match.
            cellStates[i] = 10 + i;
            // A final copy of i so each listener keeps its own cell index.
            final int index = i;
            imageViews[index] = findViewById(ivIds[index]);
            imageViews[index].setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    setImages(index);
                }
            });
        }
    }
    // Computer's turn: complete or block a line of three, else pick a random free cell
    public void check()
    {
        // Until the player has three marks, no line of three can exist because the computer trails
        // by one move. So the tests are skipped and the computer moves at random.
        if (playerMoves > 2)
        {
            // Each test finds three equal cells on one line and targets the fourth. Since marks
            // are 0 or 1 and empty cells are distinct, equality means three noughts (a block) or
            // three crosses (a win). Only the first matching test acts, and if its target is
            // taken, setX falls back to a random cell. Example: noughts at indexes 0, 1 and 2 make
            // cell1 == cell2 == cell3, so setX(3) plays the row's last cell.
            if (cell1 == cell2 && cell2 == cell3) { setX(3); }
            else if (cell1 == cell2 && cell2 == cell4) { setX(2); }
            else if (cell1 == cell5 && cell5 == cell9) { setX(12); }
            else if (cell1 == cell5 && cell5 == cell13) { setX(8); }
            else if (cell1 == cell6 && cell6 == cell11) { setX(15); }
            else if (cell1 == cell6 && cell6 == cell16) { setX(10); }
            else if (cell2 == cell6 && cell6 == cell10) { setX(13); }
            else if (cell2 == cell6 && cell6 == cell14) { setX(9); }
            else if (cell3 == cell7 && cell7 == cell11) { setX(14); }
            else if (cell3 == cell7 && cell7 == cell15) { setX(10); }
            else if (cell4 == cell3 && cell3 == cell2) { setX(0); }
            else if (cell4 == cell3 && cell3 == cell1) { setX(1); }
            else if (cell4 == cell7 && cell7 == cell10) { setX(12); }
            else if (cell4 == cell7 && cell7 == cell13) { setX(9); }
            else if (cell4 == cell8 && cell8 == cell12) { setX(15); }
            else if (cell4 == cell8 && cell8 == cell16) { setX(11); }
            else if (cell5 == cell6 && cell6 == cell7) { setX(7); }
            else if (cell5 == cell6 && cell6 == cell8) { setX(6); }
            else if (cell8 == cell7 && cell7 == cell6) { setX(4); }
            else if (cell8 == cell7 && cell7 == cell5) { setX(5); }
            else if (cell9 == cell10 && cell10 == cell11) { setX(11); }
            else if (cell9 == cell10 && cell10 == cell12) { setX(10); }
            else if (cell12 == cell11 && cell11 == cell10) { setX(8); }
            else if (cell12 == cell11 && cell11 == cell9) { setX(9); }
            else if (cell13 == cell9 && cell9 == cell5) { setX(0); }
            else if (cell13 == cell9 && cell9 == cell1) { setX(4); }
            else if (cell13 == cell10 && cell10 == cell7) { setX(3); }
            else if (cell13 == cell10 && cell10 == cell4) { setX(6); }
            else if (cell13 == cell14 && cell14 == cell15) { setX(15); }
            else if (cell13 == cell14 && cell14 == cell16) { setX(14); }
            else if (cell14 == cell10 && cell10 == cell6) { setX(1); }
            else if (cell14 == cell10 && cell10 == cell2) { setX(5); }
            else if (cell15 == cell11 && cell11 == cell7) { setX(2); }
            else if (cell15 == cell11 && cell11 == cell3) { setX(6); }
            else if (cell16 == cell12 && cell12 == cell8) { setX(3); }
            else if (cell16 == cell12 && cell12 == cell4) { setX(7); }
            else if (cell16 == cell11 && cell11 == cell6) { setX(0); }
            else if (cell16 == cell11 && cell11 == cell1) { setX(5); }
            else if (cell16 == cell15 && cell15 == cell14) { setX(12); }
            else if (cell16 == cell15 && cell15 == cell13) { setX(13); }

            else
            {
                // A single random draw is tried here; a taken cell passes the turn to setXLoop,
                // which keeps drawing.
                int randomNo = random.nextInt(ivIds.length);
                if(imageViews[randomNo].isClickable())
                {
                    imageViews[randomNo].setImageDrawable(getResources().getDrawable(R.drawable.cross));
                    computerMoves++;
                    cellStates[randomNo] = 1;
                    imageViews[randomNo].setClickable(false);
                    // calculate runs after every computer mark so a computer win or a full board
                    // is reported at once.
                    calculate();
                }
                else {setXLoop();}
            }
        }
        else{setXLoop();}
    }
    // Tries random cells and marks the first free one found
    public void setXLoop()
    {
        // Draws while a cell is free, so a mark is placed unless the board is full.
        while(playerMoves + computerMoves < imageViews.length) {
            // Draws are spread over all 16 indexes, taken or not, so with few free cells many
            // passes may be needed.
            int randomNo = random.nextInt(ivIds.length);
            if(imageViews[randomNo].isClickable())
            {
                imageViews[randomNo].setImageDrawable(getResources().getDrawable(R.drawable.cross));
                computerMoves++;
                cellStates[randomNo] = 1;
                imageViews[randomNo].setClickable(false);
                calculate();
                // Returns right after one mark so the computer plays exactly once per turn.
                return;
            }
        }
    }
    /**
     * Marks the given cell for the computer when it is free; a taken target, such as the fourth
     * cell of a line already blocked, hands the turn to setXLoop.
     */
    public void setX(int index)
    {
        if(imageViews[index].isClickable()) {
            imageViews[index].setImageDrawable(getResources().getDrawable(R.drawable.cross));
            computerMoves++;
            cellStates[index] = 1;
            imageViews[index].setClickable(false);
            calculate();
        }
        else{setXLoop();}
    }
    /**
     * Handles a tap on cell index: marks a nought, then lets calculate judge the board before the
     * computer replies.
     */
    private void setImages(int index)
    {
        imageViews[index].setImageDrawable(getResources().getDrawable(R.drawable.zero));
        playerMoves++;
        cellStates[index] = 0;
        // Clearing clickable stops a second tap on this cell and tells the random pickers and the
        // draw test that it is taken.
        imageViews[index].setClickable(false);
        calculate();
        // After a player win the computer makes no move.
        if (!won) {check();}
    }
    /**
     * Copies cellStates into the cell fields, tests every row, column and diagonal for four equal
     * cells, and shows the result dialog on a win or when no cell is free. It runs after every
     * mark by either side.
     */
    private void calculate()
    {
        cell1 = cellStates[0];
        cell2 = cellStates[1];
        cell3 = cellStates[2];
        cell4 = cellStates[3];
        cell5 = cellStates[4];
        cell6 = cellStates[5];
        cell7 = cellStates[6];
        cell8 = cellStates[7];
        cell9 = cellStates[8];
        cell10 = cellStates[9];
        cell11 = cellStates[10];
        cell12 = cellStates[11];
        cell13 = cellStates[12];
        cell14 = cellStates[13];
        cell15 = cellStates[14];
        cell16 = cellStates[15];

        // A line needs four marks from one side, so the tests are skipped until some side has made
        // at least three moves.
        if(playerMoves > 2 || computerMoves > 2)
        {
            //CHECK FOR WIN
            if (cell1     ==    cell2 &&  cell2 == cell3 && cell3 == cell4) { won = true; winner = cell1;} // FIRST ROW
            else if(cell1 == cell5 && cell5 == cell9 && cell9 == cell13) { won = true; winner = cell1;} // FIRST COLUMN
            else if(cell1 == cell6 && cell6 == cell11 && cell11 == cell16) { won = true; winner = cell1;} // FIRST CROSS
            else if(cell2 == cell6 && cell6 == cell10 && cell10 == cell14) { won = true; winner = cell2;} // SECOND COL
            else if(cell3 == cell7 && cell7 == cell11 && cell11 == cell15) { won = true; winner = cell3;} // THIRD COL
            else if(cell4 == cell3 && cell3 == cell2 && cell2 == cell1) { won = true; winner = cell3;} // FIRST ROW
            else if(cell4 == cell7 && cell7 == cell10 && cell10 == cell13) { won = true; winner = cell4;} // SECOND CROSS
            else if(cell4 == cell8 && cell8 == cell12&& cell12 == cell16) {won = true; winner = cell4;} // FOURTH COL
            else if(cell5 == cell6 && cell6 == cell7 && cell7 == cell8) { won = true; winner = cell5;} // SECOND ROW
            else if(cell8 == cell7 && cell7 == cell6 && cell6 == cell5) { won = true; winner = cell8;} // SECOND ROW
            else if(cell9 == cell10 && cell10 == cell11 && cell11 == cell12) { won = true; winner = cell9;} // THIRD ROW
            else if(cell12 == cell11 && cell11 == cell10 && cell10 == cell9) { won = true; winner = cell12;} // THIRD ROW
            else if(cell13 == cell9 && cell9 == cell5 && cell5 == cell1) { won = true; winner = cell13;} // FIRST COL
            else if(cell13 == cell10 && cell10 == cell7 && cell7 == cell4) { won = true; winner = cell13;} // SECOND CROSS
            else if(cell13 == cell14 && cell14 == cell15 && cell15 == cell16) {  won = true; winner = cell13;}  // FOURTH ROW
            else if(cell15 == cell11 && cell11 == cell7 && cell7 == cell3){ won = true;  winner = cell15;}
            else if(cell16 == cell12 && cell12 == cell8 && cell8 == cell4){ won = true;  winner = cell16;}
            else if(cell16 == cell11 && cell11 == cell6 && cell6 == cell1){ won = true;  winner = cell16;}
            else if(cell16 == cell15 && cell15 == cell14 && cell14 == cell13) {  won = true; winner = cell16;}
           }
        // Without a win, any clickable cell means play goes on and the method returns silently;
        // only a board with no free cell counts as a draw.
        if(!won)
        {
            for(int i=0; i< imageViews.length; i++)
            {
                if(imageViews[i].isClickable())
                {
                    return;
                }
            }
            // Each alert passes this class and ThirdRandom.class to Utils.showAlert along with its
            // message.
            Utils.showAlert(SecondRandom.this,SecondRandom.class,ThirdRandom.class,"Match end up in a draw.");
        }
        else if(winner == 0)
        {
            // winner is the shared mark of the winning line, and 0 is the player's nought.
            Utils.showAlert(SecondRandom.this,SecondRandom.class,ThirdRandom.class,"Congrats! You won.");
        }
        else
        {
            Utils.showAlert(SecondRandom.this,SecondRandom.class,ThirdRandom.class,"Sorry! You lost.Better luck next time");
        }
    }
}
