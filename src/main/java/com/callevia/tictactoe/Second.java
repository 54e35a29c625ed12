/*
 * Runs a two-player 4x4 board where taps alternate between O and X, and four equal marks in a row,
 * column or diagonal win. onCreate binds the sixteen image views from the second layout and seeds
 * each cell with a distinct sentinel. Each tap goes through setImages, which marks the cell and
 * calls calculate. calculate copies cells into the sixteen cell fields, checks the lines, and
 * shows an alert for a win or a draw, passing Third.class with the message.
 */
package com.callevia.tictactoe;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

public class Second extends BaseActivity {
    public int ivIds[] = {R.id.b1,R.id.b2,R.id.b3,R.id.b4,R.id.b5,R.id.b6,R.id.b7,R.id.b8,R.id.b9,
            R.id.b10,R.id.b11,R.id.b12,R.id.b13,R.id.b14,R.id.b15,R.id.b16};
    ImageView imageViews[] = new ImageView[ivIds.length];
    /**
     * Holds 0 for O, 1 for X, or a sentinel from 10 to 25 for an empty cell. Cells are indexed row
     * by row, so indexes 0 to 3 are the top row.
     */
    int cells[] = new int[ivIds.length];
    int cell1 = 3,cell2 = 4,cell3 = 5,cell4 = 6,cell5 = 7,cell6 = 8,cell7 = 9,cell8 = 11,cell9 = 10,cell10 = 12,cell11 = 13,cell12 = 14,cell13 = 15,cell14 = 16,cell15 = 17,cell16 = 18;
    int moveCount = 0;
    int winner = -1;
    int zeroCount = 0,crossCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.second);
        for (int i = 0; i < ivIds.length; i++) {
            // Sentinel values keep any empty cell from equalling another cell, so a line matches
            // only when all four of its cells hold the same mark.
            cells[i] = i+10;
            imageViews[i] = findViewById(ivIds[i]);
            final int position = i;
            imageViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setImages(position);
                }
            });
        }
    }

    private void setImages(int i) {
        // Disabling the cell first lets the draw scan count it as taken and makes repeat taps do
        // nothing.
        imageViews[i].setClickable(false);
        // An even moveCount places O and an odd one places X, so O opens and the turns alternate.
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
        cell10 = cells[9];
        cell11 = cells[10];
        cell12 = cells[11];
        cell13 = cells[12];
        cell14 = cells[13];
        cell15 = cells[14];
        cell16 = cells[15];
        boolean won = false;
        // Checks start from a side's third mark, but a line here needs four equal cells, so the
        // earliest possible win comes on one side's fourth mark.
        if (zeroCount > 2 || crossCount > 2) {

            // cell1 to cell16 map to indexes 0 to 15 row by row. These branches test the four
            // rows, the four columns, and the diagonals 1-6-11-16 and 4-7-10-13.
            if (cell1 == cell2 && cell2 == cell3 && cell3 == cell4) {
                won = true;
                winner = cell1;
            } else if (cell1 == cell5 && cell5 == cell9 && cell9 == cell13) {
                won = true;
                winner = cell1;
            }else if (cell1 == cell6 && cell6 == cell11 && cell11 == cell16) {
                won = true;
                winner = cell1;
            }else if (cell2 == cell6 && cell6 == cell10 && cell10 == cell14) {
                won = true;
                winner = cell2;
            }else if (cell3 == cell7 && cell7 == cell11 && cell11 == cell15) {
                won = true;
                winner = cell3;
            }else if (cell4 == cell3 && cell3 == cell2 && cell2 == cell1) {
                won = true;
                winner = cell3;
            }else if (cell4 == cell7 && cell7 == cell10 && cell10 == cell13) {
                won = true;
                winner = cell4;
            }else if (cell4 == cell8 && cell8 == cell12 && cell12 == cell16) {
                won = true;
                winner = cell4;
            }else if (cell5 == cell6 && cell6 == cell7 && cell7 == cell8) {
                won = true;
                winner = cell5;
            }else if (cell8 == cell7 && cell7 == cell6 && cell6 == cell5) {
                won = true;
                winner = cell8;
            }else if (cell9 == cell10 && cell10 == cell11 && cell11 == cell12) {
                won = true;
                winner = cell9;
            }else if (cell12 == cell11 && cell11 == cell10 && cell10 == cell9) {
                won = true;
                winner = cell12;
            }else if (cell13 == cell9 && cell9 == cell5 && cell5 == cell1) {
                won = true;
                winner = cell13;
            }else if (cell13 == cell10 && cell10 == cell7 && cell7 == cell4) {
                won = true;
                winner = cell13;
            }else if (cell13 == cell14 && cell14 == cell15 && cell15 == cell16) {
                won = true;
                winner = cell13;
            }else if (cell15 == cell11 && cell11 == cell7 && cell7 == cell3) {
                won = true;
                winner = cell15;
            }else if (cell16 == cell12 && cell12 == cell8 && cell8 == cell4) {
                won = true;
                winner = cell16;
            }else if (cell16 == cell11 && cell11 == cell6 && cell6 == cell1) {
                won = true;
                winner = cell16;
            }else if (cell16 == cell15 && cell15 == cell14 && cell14 == cell13) {
                won = true;
                winner = cell16;
            }
        }
        // Any clickable cell means the game is still on; if all sixteen cells are taken and no
        // line matched, the result is a draw.
        if (!won){
            for (int i = 0;i<imageViews.length;i++){
                if (imageViews[i].isClickable()){
                    return;
                }
            }
            Utils.showAlert(Second.this,Second.class,Third.class,"Match end up in a draw.");
        }else {
            // winner holds the mark of the matched line: 0 for O and 1 for X.
            if (winner == 0){
                Utils.showAlert(Second.this,Second.class,Third.class,"Congrats! O won.");
            }else {
                Utils.showAlert(Second.this,Second.class,Third.class,"Congrats! X won.");
            }
        }
    }
}
