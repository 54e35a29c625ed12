/*
 * Runs a 3x3 game in which one player is O and the device replies as X. Each tap goes to
 * setImages, which places O and runs calculate; while no win is recorded, it then calls check to
 * choose the X reply. check looks for two cells that already hold the same mark and sends X to a
 * fixed third cell through setX. setX falls back to the random choice in setXLoop when that cell
 * is taken, and check itself uses setXLoop when no pair applies. All these methods share the cells
 * array, the counts and the won and winner fields.
 */
package com.callevia.tictactoe;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import java.util.Random;

public class MainRandom extends BaseActivity {
    //0 is for zero and 1 is for cross
    public int ivIds[] = {R.id.b1,R.id.b2,R.id.b3,R.id.b4,R.id.b5,R.id.b6,R.id.b7,R.id.b8,R.id.b9};
    ImageView imageViews[] = new ImageView[ivIds.length];
    int cells[] = new int[ivIds.length];
    int cell1 = 3,cell2 = 4,cell3 = 5,cell4 = 6,cell5 = 7,cell6 = 8,cell7 = 9,cell8 = 10,cell9 = 11;
    int winner = -1;
    int zeroCount = 0,crossCount = 0;
    /**
     * won is a field, so setImages can read it after calculate; nothing here resets it, so once
     * true it stays true for this activity.
     */
    boolean won = false,zwon = false,cwon = false;
    Random random = new Random();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        for (int i = 0; i < ivIds.length; i++) {
            // Sentinels 10 to 18 keep empty cells unequal to each other and to the marks 0 and 1,
            // which check relies on when it compares pairs.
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
        imageViews[i].setImageDrawable(getResources().getDrawable(R.drawable.zero));
        zeroCount++;
        cells[i] = 0;
        imageViews[i].setClickable(false);
        calculate();
        // Keeps the device from replying once O's move has completed a line.
        if (!won){
            check();
        }
    }

    public void check(){

        // O moves first, so with at most one O on the board there is no X yet and no two cells can
        // share a mark; the first reply is therefore random.
        if (zeroCount>1){
            // Only two cells with the same mark compare equal, whether O or X, so each branch can
            // both block an O pair and complete an X pair. For example, O at indexes 0 and 1 makes
            // cell1 equal cell2, and X goes to index 2. Only the first matching branch acts, even
            // if its target cell is taken.
            if (cell1 == cell2){
                setX(2);
            }else if (cell1 == cell3){
                setX(1);
            }else if (cell1 == cell4){
                setX(6);
            }else if (cell1 == cell7){
                setX(3);
            }else if (cell1 == cell5){
                setX(8);
            }else if (cell1 == cell9){
                setX(4);
            }else if (cell2 == cell5){
                setX(7);
            }else if (cell2 == cell8){
                setX(4);
            }else if (cell3 == cell2){
                setX(0);
            }else if (cell3 == cell1){
                setX(1);
            }else if (cell3 == cell5){
                setX(6);
            }else if (cell3 == cell7){
                setX(4);
            }else if (cell3 == cell6){
                setX(8);
            }else if (cell3 == cell9){
                setX(5);
            }else if (cell4 == cell5){
                setX(5);
            }else if (cell4 == cell6){
                setX(4);
            }else if (cell6 == cell5){
                setX(3);
            }else if (cell6 == cell4){
                setX(4);
            }else if (cell7 == cell4){
                setX(0);
            }else if (cell7 == cell1){
                setX(3);
            }else if (cell7 == cell5){
                setX(2);
            }else if (cell7 == cell3){
                setX(4);
            }else if (cell7 == cell8){
                setX(8);
            }else if (cell7 == cell9){
                setX(7);
            }else if (cell8 == cell5){
                setX(1);
            }else if (cell8 == cell2){
                setX(4);
            }else if (cell9 == cell8){
                setX(6);
            }else if (cell9 == cell7){
                setX(7);
            }else if (cell9 == cell5){
                setX(0);
            }else if (cell9 == cell6){
                setX(2);
            }else if (cell9 == cell3){
                setX(5);
            }else {
                setXLoop();
            }
        } else {
            setXLoop();
        }
    }

    /**
     * Draws random indexes while a cell is free, and puts X on the first free one it hits.
     */
    public void setXLoop(){
        // The loop runs only while some cell is unmarked. Once the nine cells hold nine marks it
        // exits without placing X, so a board filled by O's last move does not loop forever.
        while (zeroCount + crossCount < imageViews.length){
            // Taken indexes are simply drawn again, so the number of draws before a hit varies.
            int randomNo = random.nextInt(ivIds.length);//Generating random number between 0 and 8
            if (imageViews[randomNo].isClickable()){//If cell is free to click then do this
                imageViews[randomNo].setImageDrawable(getResources().getDrawable(R.drawable.cross));//Putting cross on the cell
                crossCount++;
                cells[randomNo] = 1;
                imageViews[randomNo].setClickable(false);//Once X is put in place then that cell should not be clickable
                // calculate checks whether this X finished a line or filled the board.
                calculate();
                return;//Once it's done do not loop further.
            }
        }
    }

    public void setX(int i) {
        // If the target is taken by either mark, the reply falls back to a random free cell, not
        // to the next pair in check.
        if (imageViews[i].isClickable()){
            imageViews[i].setImageDrawable(getResources().getDrawable(R.drawable.cross));
            crossCount++;
            cells[i] = 1;
            imageViews[i].setClickable(false);
            calculate();
        }else {
            setXLoop();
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

        // No line can be full until one side has three marks, so the line tests are skipped before
        // that.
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
        // If any cell is still clickable the game continues and no alert appears; a full board
        // with no line is a draw.
        if (!won){
            for (int i = 0;i<imageViews.length;i++){
                if (imageViews[i].isClickable()){
                    return;
                }
            }
            Utils.showAlert(MainRandom.this,MainRandom.class,SecondRandom.class,"Match end up in a draw.");
        }else {
            // The player is always O, so winner 0 means the player won and 1 means the device did.
            if (winner == 0){
                Utils.showAlert(MainRandom.this,MainRandom.class,SecondRandom.class,"Congrats! You won.");
            }else {
                Utils.showAlert(MainRandom.this,MainRandom.class,SecondRandom.class,"Sorry! You lost."+"Better luck next time");
            }
        }
    }
}
