/*
 * Runs a two-player 3x3 tic-tac-toe board where taps alternate between O and X. onCreate binds the
 * nine image views and gives each cell a distinct sentinel value. Each tap goes through setImages,
 * which marks the cell and calls calculate. calculate copies the cells array into the nine cell
 * fields, tests the lines for three equal marks, and shows an alert for a win or a draw, passing
 * Second.class along with the message.
 */
package com.callevia.tictactoe;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

public class MainActivity extends BaseActivity {
    //0 is for zero and 1 is for cross
    public int ivIds[] = {R.id.b1,R.id.b2,R.id.b3,R.id.b4,R.id.b5,R.id.b6,R.id.b7,R.id.b8,R.id.b9};
    ImageView imageViews[] = new ImageView[ivIds.length];
    /**
     * Holds 0 for O, 1 for X, or a sentinel from 10 to 18 for an empty cell. The sentinels differ
     * from each other and from 0 and 1, so two empty cells never compare equal in calculate.
     */
    int cells[] = new int[ivIds.length];
    int cell1 = 3,cell2 = 4,cell3 = 5,cell4 = 6,cell5 = 7,cell6 = 8,cell7 = 9,cell8 = 11,cell9 = 10;
    int moveCount = 0;
    int winner = -1;
    int zeroCount = 0,crossCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        for (int i = 0; i < ivIds.length; i++) {
            // Gives cell i the value i+10: index 0 gets 10 and index 8 gets 18, so no empty cell
            // matches a mark or another empty cell.
            cells[i] = i+10;
            imageViews[i] = findViewById(ivIds[i]);
            // Copied into a final local so each listener keeps its own index rather than the loop
            // variable.
            final int position = i;
            imageViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setImages(position);
                }
            });
        }

        // On a fresh board both counts are zero and every cell is still clickable, so this only
        // copies the sentinels into the cell fields and returns without an alert.
        calculate();
    }

    private void setImages(int i) {
        // Disabled before calculate runs, so the draw scan treats this cell as taken and a second
        // tap on it does nothing.
        imageViews[i].setClickable(false);
        // moveCount starts at 0, so O always moves first: moves 0, 2 and 4 place O, and moves 1, 3
        // and 5 place X.
        if (moveCount%2 == 0){
            imageViews[i].setImageDrawable(getResources().getDrawable(R.drawable.zero));
            moveCount++;
            zeroCount++;
            cells[i] = 0;
            calculate();
        }else {
            imageViews[i].setImageDrawable(getResources().getDrawable(R.drawable.cross));
            moveCount++;
            crossCount++;
            cells[i] = 1;
            calculate();
        }
    }

    private void calculate() {

        cell1 = cells[0];
        cell2 = cells[1];
        cell3 = cells[2];
        cell4 = cells[3];
        cell5 = cells[4];
        cell6 = cells[5];
        cell7 = cells[6];
        cell8 = cells[7];
        cell9 = cells[8];
        boolean won = false;
        // A line needs three equal marks, so no line can be complete until one side has placed at
        // least three; before that the checks are skipped.
        if (zeroCount > 2 || crossCount > 2) {

            if (cell1 == cell2 && cell2 == cell3 && cell3 == cell1) {
                won = true;
                winner = cell1;
            } else if (cell1 == cell4 && cell4 == cell7 && cell7 == cell1) {
                won = true;
                winner = cell1;
            }else if (cell1 == cell5 && cell5 == cell9 && cell9 == cell1) {
                won = true;
                winner = cell1;
            }else if (cell2 == cell5 && cell5 == cell8 && cell8 == cell2) {
                won = true;
                winner = cell2;
            }else if (cell3 == cell2 && cell2 == cell1 && cell1 == cell3) {
                won = true;
                winner = cell2;
            }else if (cell3 == cell5 && cell5 == cell7 && cell7 == cell3) {
                won = true;
                winner = cell3;
            }else if (cell3 == cell6 && cell6 == cell9 && cell9 == cell3) {
                won = true;
                winner = cell3;
            }else if (cell4 == cell5 && cell5 == cell6 && cell6 == cell4) {
                won = true;
                winner = cell4;
            }else if (cell6 == cell5 && cell5 == cell4 && cell4 == cell6) {
                won = true;
                winner = cell6;
            }else if (cell7 == cell4 && cell4 == cell1 && cell1 == cell7) {
                won = true;
                winner = cell7;
            }else if (cell7 == cell5 && cell5 == cell3 && cell3 == cell7) {
                won = true;
                winner = cell7;
            }else if (cell7 == cell8 && cell8 == cell9 && cell9 == cell7) {
                won = true;
                winner = cell7;
            }else if (cell8 == cell5 && cell5 == cell2 && cell2 == cell8) {
                won = true;
                winner = cell8;
            }else if (cell9 == cell8 && cell8 == cell7 && cell7 == cell9) {
                won = true;
                winner = cell9;
            }else if (cell9 == cell5 && cell5 == cell1 && cell1 == cell9) {
                won = true;
                winner = cell9;
            }else if (cell9 == cell6 && cell6 == cell3 && cell3 == cell9) {
                won = true;
                winner = cell9;
            }
        }
        // With no line found, any cell that is still clickable means the game goes on; a draw is
        // announced only when all nine cells are taken.
        if (!won){
            for (int i = 0;i<imageViews.length;i++){
                if (imageViews[i].isClickable()){
                    return;
                }
            }
            Utils.showAlert(MainActivity.this,MainActivity.class,Second.class,"Match end up in a draw.");
        }else {
            // winner holds the mark of the completed line, so 0 names O and 1 names X.
            if (winner == 0){
                Utils.showAlert(MainActivity.this,MainActivity.class,Second.class,"Congrats! O won.");
            }else {
                Utils.showAlert(MainActivity.this,MainActivity.class,Second.class,"Congrats! X won.");
            }
        }
    }
}
