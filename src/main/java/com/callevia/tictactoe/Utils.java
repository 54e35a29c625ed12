/*
 * Ends a finished board: showAlert builds a dialog whose two buttons each get a listener from
 * startAndLeave, one for the board's own class and one for the next board. Each listener starts
 * its class and then finishes the calling activity, so the finished board does not stay behind the
 * new one.
 */
package com.callevia.tictactoe;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

/**
 * The end of a game, shared by every board.
 */
public class Utils {

    /**
     * Shows message in a dialog that either starts thisBoard again or goes on to nextBoard. Either
     * choice leaves the finished board.
     */
    public static void showAlert(final Activity activity, final Class thisBoard, final Class nextBoard, String message) {
        // The dialog is not cancelable, so back or a touch outside cannot close it and one of the
        // two buttons must be pressed.
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Play Again", startAndLeave(activity, thisBoard))
                .setNegativeButton("Next Level", startAndLeave(activity, nextBoard))
                .show();
    }

    private static DialogInterface.OnClickListener startAndLeave(final Activity activity, final Class board) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                activity.startActivity(new Intent(activity, board));
                activity.finish();
            }
        };
    }
}
