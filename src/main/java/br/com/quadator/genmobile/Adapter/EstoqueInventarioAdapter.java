/*
 * Lists stock inventory records in a FitGridView, one striped row per record with its id,
 * observation and start date. The caller's list is kept by reference, and getCount, getItem and
 * getView read it as the visible data. filter refills that same list from a snapshot taken on its
 * first call, keeping records whose observation contains the query, and notifyDataSetChanged then
 * redraws the grid.
 */
package br.com.quadator.genmobile.Adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.quadator.genmobile.Classes.EstoqueInventario;
import br.com.quadator.genmobile.R;

import co.ceryle.fitgridview.FitGridAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class EstoqueInventarioAdapter extends FitGridAdapter {

    private Context ctx;
    /**
     * Shared with the caller; filter mutates this exact list.
     */
    private List<EstoqueInventario> listaFinal;
    /**
     * Full copy, made on the first filter call.
     */
    private ArrayList<EstoqueInventario> lista;
    private boolean LeiauteEmGrid;


    public EstoqueInventarioAdapter(Context context, List<EstoqueInventario> lista, boolean LeiauteEmGrid ) {
        super(context, R.layout.item_lista_estoque_inventario);

        this.LeiauteEmGrid = LeiauteEmGrid;
        this.ctx = context;
        this.listaFinal = lista;
    }

    @Override
    public int getCount(){
        return listaFinal.size();
    }

    @Override
    public long getItemId(int i){
        return 0;
    }

    @Override
    public EstoqueInventario getItem(int i) {
        return listaFinal.get(i);
    }

    @Override
    public void onBindView(final int itemIndex, View view) {
        //blank
    }
    @Override
    public CharSequence[] getAutofillOptions(){
        return new CharSequence[0];
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        View v ;

        if(LeiauteEmGrid){
            v = ((Activity) ctx).getLayoutInflater().inflate(R.layout.item_lista_estoque_inventario, null);
        }else{
            v = ((Activity) ctx).getLayoutInflater().inflate(R.layout.item_lista_estoque_inventario, null);
        }
        EstoqueInventario e = getItem(i);

        TextView lblObservacao = v.findViewById(R.id.lblObservacao);
        TextView lblCodigo = v.findViewById(R.id.lblCodigo);
        TextView lblData = v.findViewById(R.id.lblData);

        lblCodigo.setText("Cod.: " + Integer.toString(e.getEstoqueInventarioId())  );
        lblObservacao.setText("Obs.: " + e.getObservacao() );

        // Reorders a date string laid out as yyyy-MM-dd into dd/MM/yyyy by character position, so
        // getDataInicial must return at least ten characters or substring throws
        // StringIndexOutOfBoundsException.
        lblData.setText("Data: " + e.getDataInicial().substring(8,10) + "/" + e.getDataInicial().substring(5,7) + "/" + e.getDataInicial().substring(0,4));

        // Even positions in the current list get light blue, odd ones transparent.
        if( i % 2 == 0 )
        {
            v.setBackgroundColor( Color.parseColor( "#a1e0f7" ) );
        } else {
            v.setBackgroundColor( Color.TRANSPARENT );
        }

        return v;
    }


    // Filtro
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        // The snapshot is taken before the clear below, so the full set survives.
        if(lista == null){
            lista = new ArrayList();
            lista.addAll(listaFinal);
        }

        listaFinal.clear();
        if (charText.length() == 0) {
            listaFinal.addAll(lista);
        }
        else
        {
            // Case-insensitive substring match on the observation in the default locale; an empty
            // query has already restored every record above.
            for (EstoqueInventario ei : lista)
            {
                // Filtra pela Observacao
                if(ei.getObservacao().toLowerCase(Locale.getDefault()).contains(charText)) {
                    listaFinal.add(ei);
                }
            }
        }
        notifyDataSetChanged();
    }
}
