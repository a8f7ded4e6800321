/*
 * Stand-in for the FitGridView library's adapter (co.ceryle.fitgridview.FitGridAdapter), written
 * from the app's calls: the adapters in br.com.quadator.genmobile.Adapter call
 * super(context, layoutId), implement getCount, getItem, getItemId and onBindView(int, View),
 * and most of them override getView with their own inflation.
 */
package co.ceryle.fitgridview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Base adapter for FitGridView. Unless a subclass overrides getView, each cell is the given layout,
 * inflated once per cell and handed to onBindView to be filled.
 */
public abstract class FitGridAdapter extends BaseAdapter {

    private final Context contexto;
    private final int leiauteId;

    public FitGridAdapter(Context context, int layoutId) {
        this.contexto = context;
        this.leiauteId = layoutId;
    }

    // Preenche a celula da posicao informada
    public abstract void onBindView(int position, View view);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(contexto).inflate(leiauteId, parent, false);
        }
        onBindView(position, view);
        return view;
    }
}
