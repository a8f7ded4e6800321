/*
 * Shows stock inventory items in a FitGridView as striped rows with description, code, barcode and
 * quantity. The constructor keeps the caller's list by reference, and getCount, getItem and
 * getView read it as the visible data. filter rebuilds that list in place from a snapshot taken on
 * its first call, keeping items whose joined description, barcode and code contain the query, and
 * notifyDataSetChanged then redraws.
 */
package br.com.quadator.genmobile.Adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.quadator.genmobile.Classes.EstoqueInventarioItem;
import br.com.quadator.genmobile.R;

import co.ceryle.fitgridview.FitGridAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class EstoqueInventarioItemAdapter extends FitGridAdapter {

    private Context ctx;
    /**
     * Same list object the caller passed, so filtering changes it for the caller as well.
     */
    private List<EstoqueInventarioItem> listaFinal;
    /**
     * Null until the first filter call; after that it holds every item and is the source of all
     * later filters.
     */
    private ArrayList<EstoqueInventarioItem> lista;
    private boolean LeiauteEmGrid;


    public EstoqueInventarioItemAdapter(Context context, List<EstoqueInventarioItem> lista, boolean LeiauteEmGrid ) {
        super(context, R.layout.item_lista_estoque_inventario_item);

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
    public EstoqueInventarioItem getItem(int i) {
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
            v = ((Activity) ctx).getLayoutInflater().inflate(R.layout.item_lista_estoque_inventario_item, null);
        }else{
            v = ((Activity) ctx).getLayoutInflater().inflate(R.layout.item_lista_estoque_inventario_item, null);
        }
        EstoqueInventarioItem e = getItem(i);

        TextView lblDescricao = v.findViewById(R.id.lblDescricao);
        TextView lblCodigo = v.findViewById(R.id.lblCodigo);
        TextView lblCodigoBarras = v.findViewById(R.id.lblCodigoBarras);
        TextView lblQuantidade = v.findViewById(R.id.lblQuantidade);

        lblDescricao.setText(e.getDescricao());
        lblCodigo.setText("Cod.: " + e.getCodigo());
        lblCodigoBarras.setText("Cod. Barras: " + e.getCodigoBarras());
        // A comma is used as the decimal separator for display, so a value printed as 10.75 shows
        // as 10,75.
        lblQuantidade.setText("Qtde.: " + String.valueOf(e.getQuantidade()).replace(".",","));

        // Stripe colour follows the position in the filtered list, so rows alternate after every
        // filter.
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
        // Lower-casing the query in the default locale matches the lower-casing of each field
        // below.
        charText = charText.toLowerCase(Locale.getDefault());
        if(lista == null){
            // Must be filled before listaFinal is cleared, or the full list would be lost.
            lista = new ArrayList();
            lista.addAll(listaFinal);
        }

        listaFinal.clear();
        if (charText.length() == 0) {
            listaFinal.addAll(lista);
        }
        else
        {
            // Fields are concatenated without separators, so a query may match across a field
            // boundary as well as inside one field; a null field throws NullPointerException when
            // lower-cased.
            for (EstoqueInventarioItem eii : lista)
            {
                // Filtra por Descricao + codigoBarra + codigo
                if((eii.getDescricao().toLowerCase(Locale.getDefault())
                        + eii.getCodigoBarras().toLowerCase(Locale.getDefault())
                        + eii.getCodigo().toLowerCase(Locale.getDefault())).contains(charText)) {
                    listaFinal.add(eii);
                }
            }
        }
        notifyDataSetChanged();
    }
}
