// Stand-in for the floating action menu library's OptionsFabLayout: a main fab with the word
// "Menu" and, above it, one mini fab per item of the menu resource named by the layout attribute
// app:fabMenu, hidden until the main fab opens them.
package com.github.ag.floatingactionmenu;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupMenu;

import java.util.ArrayList;
import java.util.List;

public class OptionsFabLayout extends LinearLayout {

    public interface OnMiniFabSelectedListener {
        void onMiniFabSelected(MenuItem fabItem);
    }

    private final List<Button> miniFabs = new ArrayList<>();
    private View.OnClickListener mainFabListener;
    private OnMiniFabSelectedListener miniFabListener;
    private boolean open;

    public OptionsFabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.END);
        int menuAttr = getResources().getIdentifier("fabMenu", "attr", context.getPackageName());
        TypedArray styledAttrs = context.obtainStyledAttributes(attrs, new int[]{menuAttr});
        int menuRes = styledAttrs.getResourceId(0, 0);
        styledAttrs.recycle();

        PopupMenu popup = new PopupMenu(context, this);
        if (menuRes != 0) popup.inflate(menuRes);
        Menu menu = popup.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            Button miniFab = fab(item.getTitle());
            miniFab.setId(item.getItemId());
            miniFab.setCompoundDrawablesWithIntrinsicBounds(item.getIcon(), null, null, null);
            miniFab.setVisibility(GONE);
            miniFab.setOnClickListener(v -> {
                if (miniFabListener != null) miniFabListener.onMiniFabSelected(item);
            });
            miniFabs.add(miniFab);
        }
        Button mainFab = fab("Menu");
        mainFab.setBackgroundColor(Color.rgb(198, 40, 40));
        mainFab.setOnClickListener(v -> {
            boolean wasOpen = open;
            if (mainFabListener != null) mainFabListener.onClick(v);
            if (!wasOpen) setOpen(true);
        });
    }

    private Button fab(CharSequence text) {
        Button fab = new Button(getContext());
        fab.setText(text);
        fab.setTextColor(Color.WHITE);
        fab.setBackgroundColor(Color.DKGRAY);
        addView(fab, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return fab;
    }

    private void setOpen(boolean open) {
        this.open = open;
        for (Button miniFab : miniFabs) miniFab.setVisibility(open ? VISIBLE : GONE);
    }

    /** Whether the mini fabs are open. */
    public boolean isOptionsMenuOpened() {
        return open;
    }

    /** Closes the mini fabs. */
    public void closeOptionsMenu() {
        setOpen(false);
    }

    /** Colours the mini fabs in order with the given colour resources. */
    public void setMiniFabsColors(int... colorResIds) {
        for (int i = 0; i < colorResIds.length && i < miniFabs.size(); i++) {
            miniFabs.get(i).setBackgroundColor(getContext().getColor(colorResIds[i]));
        }
    }

    public void setMainFabOnClickListener(View.OnClickListener listener) {
        mainFabListener = listener;
    }

    public void setMiniFabSelectedListener(OnMiniFabSelectedListener listener) {
        miniFabListener = listener;
    }
}
