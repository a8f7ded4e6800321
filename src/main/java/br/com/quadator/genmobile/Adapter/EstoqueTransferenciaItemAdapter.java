/*
 * Builds the rows for the items of a stock transfer, showing description, code, barcode and
 * quantity, and filters them by text. The caller's list is held as listaFinal, and getCount,
 * getItem and getView read it. The first filter call copies it into lista as a snapshot. Each call
 * then clears listaFinal, refills it with the snapshot items that match and notifies the view.
 */
package br.com.quadator.genmobile.Adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.quadator.genmobile.Classes.EstoqueTransferenciaItem;
import br.com.quadator.genmobile.R;

import co.ceryle.fitgridview.FitGridAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class EstoqueTransferenciaItemAdapter extends FitGridAdapter {

    private List<EstoqueTransferenciaItem> listaFinal;
    private Context ctx;
    private boolean LeiauteEmGrid;
    private ArrayList<EstoqueTransferenciaItem> lista;

    public EstoqueTransferenciaItemAdapter(Context context,List<EstoqueTransferenciaItem> lista,boolean EmGrid) {
        super(context, R.layout.item_lista_estoque_transferencia_item);
        this.LeiauteEmGrid=EmGrid;
        ctx=context;
        listaFinal=lista;
    }

    @Override
    public void onBindView(int position, View view) {

    }

    @Override
    public CharSequence[] getAutofillOptions() {
        return new CharSequence[0];
    }

    public int getCount() {
        return listaFinal.size();
    }

    public EstoqueTransferenciaItem getItem(int position) {
        return listaFinal.get(position);
    }

    public long getItemId(int position) {
        return 0;
    }


    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {


        // The context passed in must be an Activity or this cast throws. A new row is inflated on
        // each call rather than reusing the given view.
        LayoutInflater inflater = ((Activity) ctx).getLayoutInflater();
        View rowView = inflater.inflate(R.layout.item_lista_estoque_transferencia_item, null);

        EstoqueTransferenciaItem estoqueTransferenciaItem=getItem(position);

        TextView descricao = rowView.findViewById(R.id.lblDescricao);
        TextView codigo = rowView.findViewById(R.id.lblCodigo);
        TextView codigoBarras = rowView.findViewById(R.id.lblCodigoBarras);
        TextView quantidade = rowView.findViewById(R.id.lblQuantidade);

        descricao.setText(estoqueTransferenciaItem.getDescricao());
        codigo.setText("Cod.: " + estoqueTransferenciaItem.getCodigo());
        codigoBarras.setText("Cod. Barras: " + estoqueTransferenciaItem.getCodigoBarras());

        // The dot in the quantity's text becomes a comma, so 2.5 shows as 2,5. No rounding or
        // thousands grouping is applied.
        quantidade.setText("Qtde.: "+ String.valueOf(estoqueTransferenciaItem.getQuantidade()).replace(".",","));

        if(position%2==0) rowView.setBackgroundColor(Color.parseColor("#a1e0f7"));
        else rowView.setBackgroundColor(Color.TRANSPARENT);

        return rowView;
    }

    // Filters the list by description, barcode and code
    public void filter(String charText) {

        if(lista==null){
            lista = new ArrayList<EstoqueTransferenciaItem>();
            lista.addAll(listaFinal);
        }

        // charText must not be null. The text is lower-cased so the match ignores case, and empty
        // text restores every snapshot item.
        charText = charText.toLowerCase(Locale.getDefault());
        listaFinal.clear();

        if (charText.length() == 0) {
            listaFinal.addAll(lista);
        } else {
            for (EstoqueTransferenciaItem bp : lista) {
                // The three fields are joined before the search, so a match can span two of them.
                // For example, a description ending in ab and a barcode starting with 12 together
                // match b1. Each of the three must be non-null.
                if ((bp.getDescricao().toLowerCase(Locale.getDefault())+
                        bp.getCodigoBarras().toLowerCase(Locale.getDefault())+
                        bp.getCodigo().toLowerCase(Locale.getDefault())).contains(charText)) {
                    listaFinal.add(bp);
                }
            }
        }
        notifyDataSetChanged();
    }
}
