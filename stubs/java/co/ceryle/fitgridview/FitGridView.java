/*
 * Stand-in for the FitGridView library (co.ceryle.fitgridview), written from the app's calls:
 * the screens look it up in their layouts, give it a FitGridAdapter with setFitGridAdapter and
 * listen for item clicks with setOnItemClickListener (inherited from AdapterView).
 */
package co.ceryle.fitgridview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * Grid that shows the views of its FitGridAdapter. One column unless the layout sets
 * android:numColumns. Item clicks reach the AdapterView.OnItemClickListener, so performItemClick
 * works as on any GridView.
 */
public class FitGridView extends GridView {

    public FitGridView(Context context) {
        super(context);
    }

    public FitGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FitGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Liga o adaptador; notifyDataSetChanged no adaptador redesenha a grade
    public void setFitGridAdapter(FitGridAdapter adaptador) {
        setAdapter(adaptador);
    }
}
