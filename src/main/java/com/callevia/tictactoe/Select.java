/*
 * Runs the dashboard screen: a toolbar with a navigation drawer and three ripple buttons that
 * start games. The play button starts MainRandom and the two-player button starts MainActivity
 * directly. The levels button opens a popup list of player types; picking one sets isRandom and
 * reopens the popup with three levels. Picking a level starts one of six board activities, chosen
 * by level and isRandom. Drawer items open an email chooser, the store page or a share chooser,
 * and the back key closes an open drawer before it finishes the activity.
 */
package com.callevia.tictactoe;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.balysv.materialripple.MaterialRippleLayout;
import com.google.android.material.navigation.NavigationView;

public class Select extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener
{
    /**
     * isRandom carries the player-type choice from the first popup to the second; true means
     * single player against the computer.
     */
    int flag = 0; boolean isRandom = false;
    View view;  MaterialRippleLayout levelsButton,playnow,twoplayers;  ContextMenu contextMenu;
    /**
     * Three entries, so showList tells this list apart from the two-entry types list by its
     * length.
     */
    String[] levels = { "Level 1", "Level 2", "Level 3"};
    /**
     * Order matters: position 0 sets isRandom to true, position 1 to false.
     */
    String[] types = {"Single Player", "Two Players"};
    MenuItem mLevels, mPlayNow, mLevel1, mLevel2, mLevel3;
    private NavigationView navigationView;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dashboard_layout);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
       final DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The toggle puts the drawer button in the toolbar, and syncState matches its icon to the
        // drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Marks the dashboard entry as the current drawer item.
        navigationView.setCheckedItem(R.id.menu_dash);
        playnow = findViewById(R.id.playnow);
        levelsButton = findViewById(R.id.levels);
        twoplayers = findViewById(R.id.twoplayers);
        playnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skips the popups and starts the same activity as Single Player with Level 1.
                Intent intent = new Intent(Select.this, MainRandom.class);
                startActivity(intent);
            }
        });
        twoplayers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same activity as Two Players with Level 1 in the popups.
                Intent intent = new Intent(Select.this, MainActivity.class); // 2players
                startActivity(intent);
            }
        });
        // Starts the two-step choice with the types list; the levels list follows from that list's
        // click handler.
        levelsButton.setOnClickListener(new View.OnClickListener() { @Override
            public void onClick(View v) { showList(Select.this, types);
                }});
    }
    /**
     * Shows entries in a centered popup. A click on a type entry reopens this method with the
     * levels; a click on a level entry starts the matching board.
     */
    public void showList( Context context, final String[] entries)
    {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View customView = inflater.inflate(R.layout.custom_listview, null);
        // The true argument makes the popup focusable, and with a background set and outside
        // touches enabled, a tap outside it dismisses it.
        final PopupWindow popupWindow = new PopupWindow(customView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
         popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(customView, Gravity.CENTER, 0, 0);
        ListView lst_custom = popupWindow.getContentView().findViewById(R.id.lst_custom);
        TextView tvTitle = popupWindow.getContentView().findViewById(R.id.tvTitle);
        // The layout's own title stays for the two-entry types list; any other length, such as the
        // three levels, gets the levels title.
        if(entries.length != 2)
        {
            tvTitle.setText("Select Levels");
        }
        // simple_list_item_1 shows each string in one text row in array order, so the click
        // position equals the array index.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1,entries);
        lst_custom.setAdapter(dataAdapter);
        lst_custom.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView,final int position, long id)
            {
                // The first list picks the player type, the second one the level
                if(entries.length == 2)
                {
                    // Single Player is at position 0.
                    if(position == 0)
                    {
                        isRandom = true;
                    }
                    else
                    {
                        isRandom = false;
                    }
                }
                else
                {
                    // Level positions 0, 1 and 2 pick the first, second or third board, and
                    // isRandom picks the computer-opponent version. Example: Two Players then
                    // Level 3 gives isRandom false and position 2, so Third starts.
                    if(position == 0)
                    {
                        if(isRandom)
                        {
                            Intent intent = new Intent(Select.this, MainRandom.class);
                            startActivity(intent);
                        }
                        else
                        {
                            Intent intent = new Intent(Select.this, MainActivity.class);
                            startActivity(intent);
                        }
                    }
                    else if (position == 1)
                    {
                        if(isRandom)
                        {
                            Intent intent = new Intent(Select.this, SecondRandom.class);
                            startActivity(intent);
                        }
                        else
                        {
                            Intent intent = new Intent(Select.this, Second.class);
                            startActivity(intent);
                        }
                    }
                    else if (position == 2)
                    {
                        if(isRandom)
                        {
                            Intent intent = new Intent(Select.this, ThirdRandom.class);
                            startActivity(intent);
                        }
                        else
                        {
                            Intent intent = new Intent(Select.this, Third.class);
                            startActivity(intent);
                        }
                    }
                }
                // The popup closes after every click, so only one list is shown at a time. After
                // the types list the levels list opens next; a level click has already started its
                // activity by now.
                popupWindow.dismiss();
                if(entries.length == 2)
                {
                    showList(Select.this, levels);
                }
            }
        });
    }
    /**
     * Back first closes an open drawer; only with the drawer closed does it finish this activity.
     */
    @Override  public void onBackPressed()
    {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) { drawer.closeDrawer(GravityCompat.START);  }
        else { finish(); }
    }
    @Override  public boolean onNavigationItemSelected(MenuItem item)
    {
        setFragment(item.getItemId());
        // Returning true shows the tapped item as selected.
        return true;
    }
    public void setTitle(String title) { getSupportActionBar().setTitle(title);}
    public void setSidemenu(int id) { navigationView.setCheckedItem(id); }
    /**
     * Reapplies the white menu colours, runs the action for the contact, rate or share item, and
     * always closes the drawer. Other ids, such as the dashboard entry, only close it.
     */
    public void setFragment(int itemId)
    {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        setNavMenuItemThemeColors();
        switch (itemId)
        {
            case R.id.menu_contact:
                contactUs(Select.this); break;
            case R.id.menu_rate:
                directToStore(); break;
            case R.id.menu_share:
                shareAppLink(); break; }
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
    }
    /**
     * All three colours come from the same white resource, so every listed state gets white; in
     * each list the first matching state set decides the colour.
     */
    public void setNavMenuItemThemeColors() {
        int textColor = getResources().getColor(R.color.white);
        int iconColor = getResources().getColor(R.color.white);
        int checkedColor = getResources().getColor(R.color.white);
        ColorStateList navMenuTextList = new ColorStateList(
                new int[][]{ new int[]{android.R.attr.state_checked},
                new int[]{android.R.attr.state_enabled},
                new int[]{android.R.attr.state_pressed},
                new int[]{android.R.attr.state_focused},
                new int[]{android.R.attr.state_pressed}},
                new int[]{checkedColor, textColor, textColor, textColor, textColor});
        ColorStateList navMenuIconList = new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_checked},
                new int[]{android.R.attr.state_enabled},
                new int[]{android.R.attr.state_pressed},
                new int[]{android.R.attr.state_focused},
                new int[]{android.R.attr.state_pressed}},
                new int[]{checkedColor, iconColor, iconColor, iconColor, iconColor});
        navigationView.setItemTextColor(navMenuTextList);
        navigationView.setItemIconTintList(navMenuIconList); }
    /**
     * Sends a plain-text message with the app's store link, built from BuildConfig.APPLICATION_ID,
     * through a chooser. Any exception on the way is caught and nothing is shown.
     */
    public void shareAppLink()
    {
        try
        {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            String shareMessage = "\nLet me recommend you this application\n\n";
            shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=" + BuildConfig.APPLICATION_ID + "\n\n";
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
            startActivity(Intent.createChooser(shareIntent, "choose one"));
        }
        catch(Exception e)
        {
        }
    }
    private void directToStore()
    {
        String storeUrl = "https://play.google.com/store/apps/details?id=com.callevia.tictactoe";
        Intent directToStore = new Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl));
        // setPackage limits the view intent to the Play Store app, so the store page opens there
        // rather than in a browser.
        directToStore.setPackage("com.android.vending");
        startActivity(directToStore);
    }
    /**
     * Starts an email chooser from callingActivity, not from this activity, with the recipient and
     * subject already filled in.
     */
    public void contactUs( Activity callingActivity )
    {
        Intent contactIntent = new Intent(Intent.ACTION_SENDTO);
        // A bare mailto: URI with ACTION_SENDTO matches only email apps; the recipient goes into
        // EXTRA_EMAIL as an array.
        contactIntent.setData(Uri.parse("mailto:"));
        String[] to = { "contact@mail.example" };
        contactIntent.putExtra(Intent.EXTRA_EMAIL, to);
        contactIntent.putExtra(Intent.EXTRA_SUBJECT, "Contact");
        Intent mailer = Intent.createChooser(contactIntent, "Send Email");
        callingActivity.startActivity(mailer);
    }
}
