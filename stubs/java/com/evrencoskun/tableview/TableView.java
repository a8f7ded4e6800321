/*
 * Stand-in for the TableView library (com.evrencoskun.tableview), written from the app's calls:
 * only the fragment_main layout holds one (FragmentMainBinding binds it by id); no member of it
 * is called.
 */
package com.evrencoskun.tableview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TableView extends FrameLayout {

    public TableView(Context context) {
        super(context);
    }

    public TableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
