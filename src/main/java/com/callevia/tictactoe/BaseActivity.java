package com.callevia.tictactoe;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The base of every screen: the dashboard and the six boards.
 */
public class BaseActivity extends AppCompatActivity {
}
